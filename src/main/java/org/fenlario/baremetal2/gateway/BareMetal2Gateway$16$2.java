/*
 * Final completion for the While loop that destroys conversion config on each gateway. When the
 * loop ends, done sends the ErrorCodeList through the async backup advice to done_aroundBody0. An
 * empty cause list moves the flow on; otherwise the flow fails with only the first cause, so if
 * two gateways failed, only get(0) reaches fail.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;

class BareMetal2Gateway$16$2 extends WhileDoneCompletion {
    final BareMetal2Gateway$16 outer;
    /**
     * Trigger of the owning flow step, and the only object this completion advances or fails.
     */
    private final FlowTrigger trigger;

    BareMetal2Gateway$16$2(BareMetal2Gateway$16 flow, AsyncBackup arg0, AsyncBackup[] arg1, FlowTrigger trigger) {
        super(arg0, arg1);
        this.outer = flow;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done(ErrorCodeList errorCodeList) {
        // the result is handled inside the async backup advice
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this,
                new BareMetal2Gateway$16$2$AjcClosure1(new Object[]{this, errorCodeList}));
    }

    static final void done_aroundBody0(BareMetal2Gateway$16$2 completion, ErrorCodeList errorCodeList) {
        if (errorCodeList.getCauses().isEmpty()) {
            completion.trigger.next();
        } else {
            completion.trigger.fail(errorCodeList.getCauses().get(0));
        }
    }
}
