/*
 * Completion for the create-instance API call: success puts the inventory on the API event and
 * fail puts the error on it, and both publish the event on the manager's bus. Each public method
 * sets the thread context, then passes Closure3 or Closure7 to the async-backup aspect. That
 * closure calls aroundBody2 or aroundBody6, which passes Closure1 or Closure5 to the single-call
 * aspect, and those call aroundBody0 or aroundBody4, which publish.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2InstanceManagerImpl$3 extends ReturnValueCompletion<BareMetal2InstanceInventory> {
    /**
     * Built from the API message id, so that the published event is tied to the request that
     * started it.
     */
    final APICreateBareMetal2InstanceEvent evt;
    final BareMetal2InstanceManagerImpl manager;

    BareMetal2InstanceManagerImpl$3(BareMetal2InstanceManagerImpl manager, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, APICreateBareMetal2InstanceMsg msg) {
        super(asyncBackup, asyncBackups);
        this.manager = manager;
        // The finally block lets the thread-context hook run even when building the event throws;
        // the exception still propagates afterwards.
        try {
            this.evt = new APICreateBareMetal2InstanceEvent(msg.getId());
        } finally {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        }
    }

    // Runs the body through the thread-context, async-backup and single-call aspects.
    @Override
    public void success(BareMetal2InstanceInventory inv) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = inv;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this,
                new BareMetal2InstanceManagerImpl$3$AjcClosure3(args));
    }

    // Runs the body through the thread-context, async-backup and single-call aspects.
    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this,
                new BareMetal2InstanceManagerImpl$3$AjcClosure7(args));
    }

    static final void success_aroundBody0(BareMetal2InstanceManagerImpl$3 self, BareMetal2InstanceInventory inv) {
        // The inventory is set before publishing, so the event carries it when it goes out.
        self.evt.setInventory(inv);
        self.manager.bus.publish(self.evt);
    }

    static final void success_aroundBody2(BareMetal2InstanceManagerImpl$3 self, BareMetal2InstanceInventory inv) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = self;
        args[1] = inv;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(self,
                new BareMetal2InstanceManagerImpl$3$AjcClosure1(args));
    }

    static final void fail_aroundBody4(BareMetal2InstanceManagerImpl$3 self, ErrorCode errorCode) {
        // The error is set before publishing, so the same event is reported as a failure.
        self.evt.setError(errorCode);
        self.manager.bus.publish(self.evt);
    }

    static final void fail_aroundBody6(BareMetal2InstanceManagerImpl$3 self, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = self;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(self,
                new BareMetal2InstanceManagerImpl$3$AjcClosure5(args));
    }
}
