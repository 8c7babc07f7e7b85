/*
 * A flow step that marks a baremetal2 instance Disconnected in the database and always moves the
 * flow on.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.baremetal2.instance.BareMetal2InstanceStatus;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class BareMetal2Gateway$61 extends NoRollbackFlow {
    final /*synthetic*/ BareMetal2Gateway this$0;
    private final /*synthetic*/ BareMetal2InstanceVO val$bm;
    final /*synthetic*/ String __name__ = "set-bm-agent-state-to-disconnected";

    BareMetal2Gateway$61(BareMetal2Gateway bareMetal2Gateway, BareMetal2InstanceVO bareMetal2InstanceVO) {
        this.this$0 = bareMetal2Gateway;
        this.val$bm = bareMetal2InstanceVO;
    }

    public void run(FlowTrigger trigger, Map data) {
        // Reloading first means the update is written onto the current row and not onto the copy
        // captured when the flow was built.
        BareMetal2InstanceVO bmVO = (BareMetal2InstanceVO) this.this$0.dbf.reload(this.val$bm);
        if (bmVO.getStatus() != BareMetal2InstanceStatus.Disconnected) {
            bmVO.setStatus(BareMetal2InstanceStatus.Disconnected);
        }
        // The update runs whether or not the status changed.
        this.this$0.dbf.updateAndRefresh(bmVO);
        trigger.next();
    }
}
