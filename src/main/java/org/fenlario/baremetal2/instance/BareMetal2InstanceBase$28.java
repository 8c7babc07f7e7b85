/*
 * Flow-done handler for instance creation. handle sets the thread context, runs through the
 * AsyncBackupAspect around advice and ends in handle_aroundBody0. That method logs the new
 * instance and reports success to the caller's completion. The flow data map is passed along but
 * never read.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class BareMetal2InstanceBase$28 extends FlowDoneHandler {
    final BareMetal2InstanceBase outer;
    private final Completion completion;

    BareMetal2InstanceBase$28(BareMetal2InstanceBase base, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
        super(backup, backups);
        this.outer = base;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new BareMetal2InstanceBase$28$AjcClosure1(new Object[]{this, data}));
    }

    static final void handle_aroundBody0(BareMetal2InstanceBase$28 target, Map data) {
        BareMetal2InstanceBase.logger.debug(String.format("baremetal2 instance[uuid:%s] is created ..", target.outer.self.getUuid()));
        // Only the caller's completion is notified here; the instance record is not touched.
        target.completion.success();
    }
}
