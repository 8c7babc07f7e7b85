/*
 * Handles the reply to one chassis-add message inside a batch loop. Each reply, whether it
 * succeeded or failed, becomes a result entry appended to the results list. Progress is reported
 * as a percentage of how many of the batch's messages now have results, and then the loop
 * completion is told that this item is done. run sets the thread context and passes a closure to
 * the backup aspect, which leads to run_aroundBody0.
 */
package org.fenlario.baremetal2.chassis;

import java.text.DecimalFormat;
import java.util.List;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.progress.ProgressReportService;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class BareMetal2ChassisManagerImpl$4 extends CloudBusCallBack {
    private final List results;
    private final BareMetal2ChassisFactory factory;
    private final AddBareMetal2ChassisMsg amsg;
    private final List amsgs;
    private final WhileCompletion compl;
    final BareMetal2ChassisManagerImpl manager;

    BareMetal2ChassisManagerImpl$4(BareMetal2ChassisManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, List results, BareMetal2ChassisFactory factory, AddBareMetal2ChassisMsg amsg, List amsgs, WhileCompletion compl) {
        super(backup, backups);
         this.manager = manager;
         this.results = results;
         this.factory = factory;
         this.amsg = amsg;
         this.amsgs = amsgs;
         this.compl = compl;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2ChassisManagerImpl$4$AjcClosure1(new Object[]{this, reply}));
    }

    static final void run_aroundBody0(BareMetal2ChassisManagerImpl$4 self, MessageReply reply) {
        // A failed reply still adds a result built with its error, so results grows by one for
        // every reply; a successful one adds a result with the returned inventory.
        if (!reply.isSuccess()) {
            self.results.add(self.factory.buildAddBareMetal2ChassisResult(self.amsg, reply.getError()));
        } else {
            // This assumes a successful reply is an AddBareMetal2ChassisReply; any other type
            // throws ClassCastException here.
            self.results.add(self.factory.buildAddBareMetal2ChassisResult(self.amsg, ((AddBareMetal2ChassisReply) reply).getInventory()));
        }
        // The percentage is results size over batch size times 100, printed with at least two
        // digits and half-even rounding. For example, 1 of 20 prints 05, 1 of 8 (12.5) prints 12,
        // and 20 of 20 prints 100. The result must be added first, or the figure lags by one.
        ProgressReportService.reportProgress(new DecimalFormat("00").format(((float) self.results.size()) / ((float) self.amsgs.size()) * 100.0f));
        // done comes last, so the loop only moves on after this reply is counted and reported.
        self.compl.done();
    }
}
