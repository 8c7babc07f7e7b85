/*
 * Inspects a bare-metal chassis by running a two-step no-rollback flow chain. The first step
 * cold-stops the bare-metal instance named in the spec, if there is one. The second step sends an
 * inspect message for the chassis over the cloud bus. A step moves the chain on only after a
 * successful reply, and a failed reply fails the chain at once. On success the chassis is reloaded
 * from the database and returned as an inventory, and on failure the completion gets the chain's
 * error code.
 */
package org.fenlario.baremetal2.chassis.allocator;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisConstant;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.Q;
import org.fenlario.core.workflow.FlowChainBuilder;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowChain;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vm.StopVmInstanceMsg;
import org.fenlario.header.vm.StopVmType;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.baremetal2.chassis.InspectBareMetal2ChassisMsg;
import org.fenlario.utils.CollectionDSL;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.apache.commons.lang.StringUtils;

/**
 * preConstruction lets Spring inject the autowired bus by type before the constructor body runs,
 * even though instances are created with new, as the factory does.
 */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class RebootChassisInspectionStrategy extends AbstractChassisInspectionStrategy {
    static final CLogger logger = Utils.getLogger(RebootChassisInspectionStrategy.class);

    @Autowired
    protected CloudBus bus;

    /**
     * The builder is handed to the base class, and inspect builds each chain from the inherited
     * inspectionBuilder.
     */
    public RebootChassisInspectionStrategy(FlowChainBuilder allocatorBuilder) {
        super(allocatorBuilder);
    }

    @Override
    public void inspect(BareMetal2ChassisInspectionSpec spec, ReturnValueCompletion<BareMetal2ChassisInventory> completion) {
        // A new chain is built on every call, so each inspection has its own steps and data map.
        final FlowChain chain = inspectionBuilder.build();
        chain.setName(String.format("inspect-baremetal2-chassis-hardware-info-with-strategy-%s", spec.getInspectionStrategy()));
        // The spec goes into the chain data under the inspection-params key, but the steps below
        // read it straight from the captured parameter.
        chain.setData(CollectionDSL.map(
                CollectionDSL.e(BareMetal2ChassisConstant.InspectionParams.SPEC, spec)
        ));

        // stop the bm instance (if any) first, then reboot the chassis to inspect it
        chain.then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                // isEmpty is true for both null and "", so a chassis with no instance goes
                // straight to the inspect step.
                if (StringUtils.isEmpty(spec.getBareMetal2InstanceUuid())) {
                    trigger.next();
                    return;
                }

                StopVmInstanceMsg smsg = new StopVmInstanceMsg();
                smsg.setVmInstanceUuid(spec.getBareMetal2InstanceUuid());
                // The stop is sent as a cold stop, using the enum's string form as the message
                // field.
                smsg.setType(StopVmType.cold.toString());
                // Routes the message to the service instance that owns this instance uuid before
                // sending.
                bus.makeTargetServiceIdByResourceUuid(smsg, "vmInstance", spec.getBareMetal2InstanceUuid());
                bus.send(smsg, new CloudBusCallBack(trigger) {
                    @Override
                    public void run(MessageReply reply) {
                        if (reply.isSuccess()) {
                            logger.debug(String.format("successfully stopped bm instance[uuid:%s] before inspect chassis[uuid:%s]",
                                    spec.getBareMetal2InstanceUuid(), spec.getBareMetal2ChassisUuid()));
                            trigger.next();
                        } else {
                            logger.error(String.format("failed to stop bm instance[uuid:%s] before inspect chassis[uuid:%s]: %s",
                                    spec.getBareMetal2InstanceUuid(), spec.getBareMetal2ChassisUuid(), reply.getError()));
                            // Failing the trigger ends the chain and goes to the error handler, so
                            // the inspect message is never sent.
                            trigger.fail(reply.getError());
                        }
                    }
                });
            }
        }).then(new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                InspectBareMetal2ChassisMsg imsg = new InspectBareMetal2ChassisMsg();
                imsg.setUuid(spec.getBareMetal2ChassisUuid());
                // Routed by chassis uuid to the baremetal2.chassis service, in the same way the
                // stop message is routed to vmInstance.
                bus.makeTargetServiceIdByResourceUuid(imsg, "baremetal2.chassis", spec.getBareMetal2ChassisUuid());
                bus.send(imsg, new CloudBusCallBack(completion) {
                    @Override
                    public void run(MessageReply reply) {
                        if (reply.isSuccess()) {
                            logger.debug(String.format("successfully rebooted baremetal2 chassis[uuid:%s]", spec.getBareMetal2ChassisUuid()));
                            // This is the last step, so calling next here leads to the done
                            // handler.
                            trigger.next();
                        } else {
                            logger.error(String.format( "failed to reboot baremetal2 chassis[uuid:%s]: %s",
                                    spec.getBareMetal2ChassisUuid(), reply.getError()));
                            trigger.fail(reply.getError());
                        }
                    }
                });
            }
        }).done(new FlowDoneHandler(completion) {
            @Override
            public void handle(Map data) {
                // The chassis row is read again after both steps, so the inventory reflects the
                // database state at that point rather than anything held in the spec.
                BareMetal2ChassisVO chassisVO = Q.New(BareMetal2ChassisVO.class)
                        .eq(ResourceVO_.uuid, spec.getBareMetal2ChassisUuid())
                        .find();
                completion.success(BareMetal2ChassisInventory.valueOf(chassisVO));
            }
        }).error(new FlowErrorHandler(completion) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                // The error from whichever step failed is passed on unchanged.
                completion.fail(errCode);
            }
        }).start();
    }
}
