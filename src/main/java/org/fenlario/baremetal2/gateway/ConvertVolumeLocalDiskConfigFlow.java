/*
 * Pushes the convert-volume-to-local-disk configuration to a set of gateway hosts as one workflow
 * step, and removes it again on rollback. Both run and rollback walk gatewayUuids with While and
 * send one bus message per gateway to the host service for that uuid. The same msg and storage
 * gateway address feed both the prepare and the destroy messages, so rollback targets exactly the
 * gateways that run was given.
 */
package org.fenlario.baremetal2.gateway;

import java.util.List;
import java.util.Map;

import org.fenlario.baremetal2.instance.ConvertVolumeToChassisLocalDiskMsg;
import org.fenlario.baremetal2.instance.DestroyConvertVolumeConfigMsg;
import org.fenlario.baremetal2.instance.PrepareConvertVolumeConfigMsg;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.message.MessageReply;

class ConvertVolumeLocalDiskConfigFlow implements Flow {
    final String __name__ = "create-convert-volume-to-local-disk-config";
    final BareMetal2Gateway gateway;

    /**
     * Raw list whose elements are cast to String inside the While callbacks, so a non-String entry
     * would throw ClassCastException there.
     */
    private final List gatewayUuids;
    private final ConvertVolumeToChassisLocalDiskMsg msg;
    private final String storageGatewayIpAddress;

    ConvertVolumeLocalDiskConfigFlow(BareMetal2Gateway gateway, List gatewayUuids,
                                     ConvertVolumeToChassisLocalDiskMsg msg,
                                     String storageGatewayIpAddress) {
        this.gateway = gateway;
        this.gatewayUuids = gatewayUuids;
        this.msg = msg;
        this.storageGatewayIpAddress = storageGatewayIpAddress;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // Each gateway is handled by prepareConfig, and the done callback sees only the errors
        // that prepareConfig recorded through addError, because successful replies just call done.
        new While<>(gatewayUuids).each((uuid, completion) -> prepareConfig(msg, storageGatewayIpAddress, (String) uuid, completion)).run(new WhileDoneCompletion(trigger) {
            @Override
            public void done(ErrorCodeList errorCodeList) {
                if(!errorCodeList.getCauses().isEmpty()) {
                    // Only the first recorded cause is passed to trigger.fail; any further causes
                    // in the list are dropped.
                    trigger.fail(errorCodeList.getCauses().get(0));
                } else {
                    trigger.next();
                }
            }
        });
    }

    @Override
    public void rollback(FlowRollback trigger, Map data) {
        // A destroy message goes to every gateway in the list, whether or not its prepare
        // succeeded, and trigger.rollback is called whatever errorCodeList holds, so the workflow
        // keeps unwinding.
        new While<>(gatewayUuids).each((uuid, completion) -> destroyConfig(msg, storageGatewayIpAddress, (String) uuid, completion)).run(new WhileDoneCompletion(trigger) {
            @Override
            public void done(ErrorCodeList errorCodeList) {
                trigger.rollback();
            }
        });
    }

    /**
     * The chassis, instance, volume and chassis disk uuids are copied from the request, along with
     * the storage gateway address, and the target service id is derived from gatewayUuid so the
     * message is routed to that gateway's host.
     */
    private void prepareConfig(ConvertVolumeToChassisLocalDiskMsg msg, String storageGatewayIpAddress, String gatewayUuid, WhileCompletion cmpl) {
        PrepareConvertVolumeConfigMsg pmsg = new PrepareConvertVolumeConfigMsg();
        pmsg.setChassisUuid(msg.getChassisUuid());
        pmsg.setInstanceUuid(msg.getInstanceUuid());
        pmsg.setGatewayUuid(gatewayUuid);
        pmsg.setVolumeUuid(msg.getVolumeUuid());
        pmsg.setChassisDiskUuid(msg.getChassisDiskUuid());
        pmsg.setStorageGatewayIpAddress(storageGatewayIpAddress);
        gateway.bus.makeTargetServiceIdByResourceUuid(pmsg, "host", gatewayUuid);

        gateway.bus.send(pmsg, new CloudBusCallBack(cmpl) {
            @Override
            public void run(MessageReply reply) {
                if (reply.isSuccess()) {
                    cmpl.done();
                } else {
                    // On failure the reply error is recorded and allDone is called instead of
                    // done, which ends the While with that error so that run's done callback can
                    // fail the trigger.
                    cmpl.addError(reply.getError());
                    cmpl.allDone();
                }
            }
        });
    }

    private void destroyConfig(ConvertVolumeToChassisLocalDiskMsg msg,
                               String storageGatewayIpAddress,
                               String gatewayUuid, WhileCompletion cmpl) {
        // Only the instance uuid, the gateway and the storage address are sent; the chassis,
        // volume and disk uuids used when preparing are not.
        DestroyConvertVolumeConfigMsg dmsg = new DestroyConvertVolumeConfigMsg();
        dmsg.setInstanceUuid(msg.getInstanceUuid());
        dmsg.setGatewayUuid(gatewayUuid);
        dmsg.setStorageGatewayIpAddress(storageGatewayIpAddress);
        gateway.bus.makeTargetServiceIdByResourceUuid(dmsg, "host", gatewayUuid);
        // rollback ignores failures on individual gateways
        gateway.bus.send(dmsg, new CloudBusCallBack(cmpl) {
            @Override
            public void run(MessageReply reply) {
                cmpl.done();
            }
        });
    }
}
