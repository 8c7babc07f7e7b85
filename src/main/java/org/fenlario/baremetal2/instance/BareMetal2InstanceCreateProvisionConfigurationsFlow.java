/*
 * Creates a provisioning configuration for a bare metal instance on every gateway returned for its
 * provision network, and deletes those configurations on rollback. run reads the instance
 * inventory and provision network uuid from the flow data, looks up the provision NIC IP of the
 * instance's own gateway, then sends one create message per gateway through the cloud bus.
 * rollback reuses the instance and network uuid that run stored in fields, so it expects run to
 * have been called first on the same object.
 */
package org.fenlario.baremetal2.instance;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.baremetal2.BareMetal2Utils;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayProvisionNicVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayProvisionNicVO_;
import org.fenlario.core.Platform;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.message.MessageReply;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

/**
 * preConstruction lets Spring weave the autowired bus and dbf into instances built with new,
 * before the constructor body runs.
 */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class BareMetal2InstanceCreateProvisionConfigurationsFlow implements Flow {
    static final CLogger logger = Utils.getLogger(BareMetal2InstanceCreateProvisionConfigurationsFlow.class);

    @Autowired
    protected CloudBus bus;

    @Autowired
    protected DatabaseFacade dbf;

    /**
     * Set by run and read again by rollback; they stay null if rollback is reached without run.
     */
    BareMetal2InstanceInventory instance;
    String networkUuid;

    @Override
    public void run(FlowTrigger trigger, Map data) {
        instance = (BareMetal2InstanceInventory) data.get(BareMetal2InstanceConstant.Params.BareMetal2InstanceInventory);
        networkUuid = (String) data.get(BareMetal2InstanceConstant.Params.ProvisionNetworkUuid);
        List<String> gatewayUuids = BareMetal2Utils.getGatewayUuidsOnProvisionNetwork(networkUuid);
        // A null gateway list is treated as an unmet precondition, so the flow fails before any
        // message is sent.
        if (gatewayUuids == null) {
            trigger.fail(Platform.operr("make sure all baremetal2 gateways on provision network[uuid:%s] are Connected", networkUuid));
            return;
        }

        // the provision nic ip of the instance's own gateway serves as the storage gateway address
        String storageGatewayIpAddress = Q.New(BareMetal2GatewayProvisionNicVO.class)
                .eq(BareMetal2GatewayProvisionNicVO_.uuid, instance.getGatewayUuid())
                .select(BareMetal2GatewayProvisionNicVO_.ip)
                .findValue();

        new While<>(gatewayUuids).each((uuid, cmpl) -> {
            CreateProvisionConfigurationInGatewayMsg cmsg = new CreateProvisionConfigurationInGatewayMsg();
            cmsg.setGatewayUuid(uuid);
            cmsg.setInstanceUuid(instance.getUuid());
            cmsg.setStorageGatewayIpAddress(storageGatewayIpAddress);
            // Routes the message by the gateway uuid under the "host" service id, so each
            // gateway's own handler receives it.
            bus.makeTargetServiceIdByResourceUuid(cmsg, "host", cmsg.getGatewayUuid());
            bus.send(cmsg, new CloudBusCallBack(cmpl) {
                @Override
                public void run(MessageReply reply) {
                    if (reply.isSuccess()) {
                        cmpl.done();
                    } else {
                        // The error is recorded and allDone is called instead of done, asking the
                        // loop to finish early with that error.
                        cmpl.addError(reply.getError());
                        cmpl.allDone();
                    }
                }
            });
        }).run(new WhileDoneCompletion(trigger) {
            @Override
            public void done(ErrorCodeList errorCodeList) {
                // Only the first recorded cause is passed on; if two gateways had failed, only the
                // first error would reach trigger.fail.
                if (!errorCodeList.getCauses().isEmpty()) {
                    trigger.fail(errorCodeList.getCauses().get(0));
                    return;
                }
                trigger.next();
            }
        });
    }

    @Override
    public void rollback(FlowRollback trigger, Map data) {
        // The gateway list is fetched again rather than remembered from run, so deletes go to
        // every gateway now returned, including any where creation never happened.
        List<String> gatewayUuids = BareMetal2Utils.getGatewayUuidsOnProvisionNetwork(networkUuid);
        // With no gateway list there is nothing to delete, and the rollback chain continues at
        // once.
        if (gatewayUuids == null) {
            trigger.rollback();
            return;
        }

        String storageGatewayIpAddress = Q.New(BareMetal2GatewayProvisionNicVO.class)
                .eq(BareMetal2GatewayProvisionNicVO_.uuid, instance.getGatewayUuid())
                .select(BareMetal2GatewayProvisionNicVO_.ip)
                .findValue();

        // failures on deletion are only logged so that the rollback always continues
        new While<>(gatewayUuids).each((uuid, cmpl) -> {
            DeleteProvisionConfigurationInGatewayMsg dmsg = new DeleteProvisionConfigurationInGatewayMsg();
            dmsg.setGatewayUuid(uuid);
            dmsg.setInstanceUuid(instance.getUuid());
            dmsg.setStorageGatewayIpAddress(storageGatewayIpAddress);
            bus.makeTargetServiceIdByResourceUuid(dmsg, "host", dmsg.getGatewayUuid());
            bus.send(dmsg, new CloudBusCallBack(cmpl) {
                @Override
                public void run(MessageReply reply) {
                    if (!reply.isSuccess()) {
                        logger.error(String.format("failed to delete provision configuration in gateway[uuid:%s] for baremetal2 instance[uuid:%s]",
                                uuid, instance.getUuid()));
                    }
                    cmpl.done();
                }
            });
        }).run(new WhileDoneCompletion(trigger) {
            @Override
            public void done(ErrorCodeList errorCodeList) {
                // The error list is ignored, since every callback calls done even on failure.
                trigger.rollback();
            }
        });
    }
}
