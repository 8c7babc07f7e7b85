/*
 * Completion that receives the collected results once the per-gateway deletion loop in the owning
 * flow step finishes. It ends that step: the first error cause fails the trigger, and no causes
 * moves it on. Calls to done go through AsyncBackupAspect's around advice, which reaches
 * done_aroundBody0 through the closure.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;

class BareMetal2Gateway$68$2 extends WhileDoneCompletion {
    final BareMetal2Gateway$68 outer;
    /**
     * The owning step's trigger. It is finished exactly once per call of the body, by either fail
     * or next.
     */
    private final FlowTrigger trigger;

    BareMetal2Gateway$68$2(BareMetal2Gateway$68 o, AsyncBackup $anonymous0, AsyncBackup[] $anonymous1, FlowTrigger t) {
        super($anonymous0, $anonymous1);
        outer = o;
        trigger = t;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done(ErrorCodeList errorCodeList) {
        // The state array is packed as {this, errorCodeList}, so slot 1 holds the error list that
        // the closure reads back.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this, new BareMetal2Gateway$68$2$AjcClosure1(new Object[]{this, errorCodeList}));
    }

    static final void done_aroundBody0(BareMetal2Gateway$68$2 ajc$this, ErrorCodeList errorCodeList) {
        // Only the first cause is passed on. If three gateways fail, the trigger fails with cause
        // 0 and the other two are dropped. An empty cause list counts as success.
        if (!errorCodeList.getCauses().isEmpty()) {
            ajc$this.trigger.fail((ErrorCode)errorCodeList.getCauses().get(0));
        } else {
            ajc$this.trigger.next();
        }
    }
}
