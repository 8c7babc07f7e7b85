/*
 * Handles the reply to the instance ping: on success it checks that the instance's agent supports
 * hardware inspection, stores an inspection spec in the shared flow data and moves the flow on; on
 * any failure it stops the flow with an error. The public run only sets the thread context and
 * hands an AroundClosure to the async-backup aspect, and that closure calls run_aroundBody0, which
 * holds the real logic. The captured trigger, instance uuid, create message and data map come from
 * the enclosing ping flow, and run_aroundBody0 reads them through self.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.baremetal2.BareMetal2Utils;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisConstant;
import org.fenlario.baremetal2.chassis.allocator.BareMetal2ChassisInspectionSpec;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceManagerImpl$2$3$1 extends CloudBusCallBack {
    final BareMetal2InstanceManagerImpl$2$3 flow;

    private final FlowTrigger trigger;

    private final String bmUuid;

    private final CreateBareMetal2InstanceNonRebootMsg msg;

    private final Map data;

    /**
     * Stores the values captured from the ping flow before the thread-context hook runs on the
     * finished object.
     */
    BareMetal2InstanceManagerImpl$2$3$1(BareMetal2InstanceManagerImpl$2$3 flow, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, FlowTrigger trigger, String bmUuid, CreateBareMetal2InstanceNonRebootMsg msg, Map data) {
        super(asyncBackup, asyncBackups);
        this.flow = flow;
        this.trigger = trigger;
        this.bmUuid = bmUuid;
        this.msg = msg;
        this.data = data;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // Runs the body through the thread-context and async-backup aspects.
    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 0 holds the callback and slot 1 the reply, the order in which the closure reads
        // them back.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = reply;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2InstanceManagerImpl$2$3$1$AjcClosure1(args));
    }

    static final void run_aroundBody0(BareMetal2InstanceManagerImpl$2$3$1 self, MessageReply reply) {
        // A failed ping ends the flow with the reply's own error, so none of the later inspection
        // or provisioning flows run.
        if (!reply.isSuccess()) {
            self.trigger.fail(reply.getError());
            return;
        }

        // Reloads the instance row by uuid so that the support check sees its current database
        // state rather than anything cached in the message.
        BareMetal2InstanceVO bm = self.flow.shareFlow.manager.dbf.findByUuid(self.bmUuid, BareMetal2InstanceVO.class);
        // A non-null result is the reason inspection is unsupported; null means the check passed.
        String error = BareMetal2Utils.isAgentHarewareInspectionByInstanceSupported(bm);
        if (error != null) {
            self.trigger.fail(Platform.argerr(error));
            return;
        }

        // The spec links the chassis named in the create message to the instance the ping flow
        // found on that chassis.
        BareMetal2ChassisInspectionSpec spec = new BareMetal2ChassisInspectionSpec();
        spec.setInspectionStrategy("BAREMETAL2_INSTANCE_INSPECTION_STRATEGY");
        spec.setBareMetal2ChassisUuid(self.msg.getChassisUuid());
        spec.setBareMetal2InstanceUuid(self.bmUuid);
        // The spec goes into the shared map before next(), so it is already in place when the
        // following flow in the chain starts.
        self.data.put(BareMetal2ChassisConstant.InspectionParams.SPEC, spec);
        self.trigger.next();
    }
}
