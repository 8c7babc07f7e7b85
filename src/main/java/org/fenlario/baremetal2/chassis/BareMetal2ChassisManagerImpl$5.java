/*
 * Finishes a batch loop. When done is called, it reports 100 percent, sorts the collected results
 * by the factory's rule, and passes that list to the waiting completion's success. done hands a
 * closure to the backup aspect, which reaches done_aroundBody0.
 */
package org.fenlario.baremetal2.chassis;

import java.util.List;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.progress.ProgressReportService;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;

class BareMetal2ChassisManagerImpl$5 extends WhileDoneCompletion {
    private final BareMetal2ChassisFactory factory;
    private final List results;
    private final ReturnValueCompletion completion;
    final BareMetal2ChassisManagerImpl manager;

    BareMetal2ChassisManagerImpl$5(BareMetal2ChassisManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, BareMetal2ChassisFactory factory, List results, ReturnValueCompletion completion) {
        super(backup, backups);
         this.manager = manager;
         this.factory = factory;
         this.results = results;
         this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void done(ErrorCodeList errorCodeList) {
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this,
                new BareMetal2ChassisManagerImpl$5$AjcClosure1(new Object[]{this, errorCodeList}));
    }

    /**
     * The error list is never read, so the outer completion always gets success; failures reach
     * the caller only as far as the results record them.
     */
    static final void done_aroundBody0(BareMetal2ChassisManagerImpl$5 self, ErrorCodeList errorCodeList) {
        // This is a fixed literal rather than computed, so the final report reads 100 even if
        // fewer results than messages were gathered.
        ProgressReportService.reportProgress("100");
        self.factory.sortAddBareMetal2ChassisResults(self.results);
        self.completion.success(self.results);
    }
}
