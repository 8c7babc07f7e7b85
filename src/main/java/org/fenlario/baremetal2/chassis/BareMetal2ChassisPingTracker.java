/*
 * Periodically pings each bare-metal chassis that this management node owns, sending a
 * PingBareMetal2ChassisMsg over the cloud bus to the baremetal2.chassis service. The tracked set
 * is rebuilt when a management node joins or leaves, and once this node is ready. Each rebuild
 * reads all chassis UUIDs, drops those managed elsewhere and replaces tracking wholesale. Interval
 * and parallelism come from global config. A change to the interval calls pingIntervalChanged
 * through the hook installed in startHook. Failed replies are only logged.
 */
package org.fenlario.baremetal2.chassis;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.BareMetal2GlobalConfig;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.ResourceDestinationMaker;
import org.fenlario.core.db.Q;
import org.fenlario.core.tracker.PingTracker;
import org.fenlario.header.managementnode.ManagementNodeChangeListener;
import org.fenlario.header.managementnode.ManagementNodeInventory;
import org.fenlario.header.managementnode.ManagementNodeReadyExtensionPoint;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.CollectionUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class BareMetal2ChassisPingTracker extends PingTracker implements ManagementNodeChangeListener, ManagementNodeReadyExtensionPoint {
    private static final CLogger logger = Utils.getLogger(BareMetal2ChassisPingTracker.class);

    @Autowired
    private CloudBus bus;
    @Autowired
    private ResourceDestinationMaker destinationMaker;

    @Override
    public String getResourceName() {
        return "BareMetal2 Chassis";
    }

    @Override
    public NeedReplyMessage getPingMessage(String resUuid) {
        PingBareMetal2ChassisMsg msg = new PingBareMetal2ChassisMsg();
        msg.setUuid(resUuid);
        // Routes the message by the chassis UUID so it is addressed to the service instance
        // responsible for that resource.
        bus.makeTargetServiceIdByResourceUuid(msg, "baremetal2.chassis", resUuid);
        return msg;
    }

    @Override
    public int getPingInterval() {
        // Read from global config on each call rather than cached in the tracker.
        return BareMetal2GlobalConfig.BAREMETAL2_CHASSIS_PING_INTERVAL.value(Integer.class);
    }

    @Override
    public int getParallelismDegree() {
        return BareMetal2GlobalConfig.BAREMETAL2_CHASSIS_PING_PARALLELISM_DEGREE.value(Integer.class);
    }

    @Override
    public void handleReply(String resourceUuid, MessageReply reply) {
        // A successful reply needs no handling; a failure is logged and the chassis stays tracked.
        if (!reply.isSuccess()) {
            logger.error(String.format("failed to get power status of baremetal2 chassis[uuid:%s]", resourceUuid));
            return;
        }
    }

    @Override
    protected void startHook() {
        BareMetal2GlobalConfig.BAREMETAL2_CHASSIS_PING_INTERVAL.installUpdateExtension((oldConfig, newConfig) -> {
            pingIntervalChanged();
        });
    }

    @Override
    public void nodeJoin(ManagementNodeInventory inv) {
        rescanBareMetal2Chassis();
    }

    @Override
    public void nodeLeft(ManagementNodeInventory inv) {
        rescanBareMetal2Chassis();
    }

    /**
     * No action when this node itself dies or joins; rescans are driven by nodeJoin, nodeLeft and
     * managementNodeReady.
     */
    @Override
    public void iAmDead(ManagementNodeInventory inv) {

    }

    @Override
    public void iJoin(ManagementNodeInventory inv) {

    }

    @Override
    public void managementNodeReady() {
        rescanBareMetal2Chassis();
    }

    private void rescanBareMetal2Chassis() {
        List<String> bmUuids = Q.New(BareMetal2ChassisVO.class).select(ResourceVO_.uuid).listValues();
        // UUIDs owned by another node map to null, so only this node's chassis remain as non-null
        // entries.
        List<String> toTrack = CollectionUtils.transformToList(bmUuids, uuid -> destinationMaker.isManagedByUs(uuid) ? uuid : null);
        // Untracking before tracking makes the new list replace the old one, so a chassis that
        // moved to another node stops being pinged here.
        untrackAll();
        track(toTrack);
    }
}
