/*
 * Done handler of the create chain, run once every flow has succeeded. It reads the instance
 * inventory from the shared data map and passes it to the completion's success. handle sets the
 * thread context, then wraps handle_aroundBody0 in a closure for the async-backup aspect.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class BareMetal2InstanceManagerImpl$2$4 extends FlowDoneHandler {
    final BareMetal2InstanceManagerImpl$2 shareFlow;

    /**
     * The same completion also serves as this handler's async backup, as set up in the share flow.
     */
    private final ReturnValueCompletion completion;

    BareMetal2InstanceManagerImpl$2$4(BareMetal2InstanceManagerImpl$2 shareFlow, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, ReturnValueCompletion completion) {
        super(asyncBackup, asyncBackups);
        this.shareFlow = shareFlow;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // Runs the body through the thread-context and async-backup aspects.
    @Override
    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 0 holds the handler and slot 1 the data map, matching the indexes the closure
        // reads.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = data;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this,
                new BareMetal2InstanceManagerImpl$2$4$AjcClosure1(args));
    }

    static final void handle_aroundBody0(BareMetal2InstanceManagerImpl$2$4 self, Map data) {
        // If no flow has stored the inventory under this key, Map.get returns null, and null is
        // then passed to success.
        BareMetal2InstanceInventory inventory = (BareMetal2InstanceInventory) data.get(BareMetal2InstanceConstant.Params.BareMetal2InstanceInventory);
        self.completion.success(inventory);
    }
}
