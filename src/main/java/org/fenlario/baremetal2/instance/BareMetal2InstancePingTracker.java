/*
 * Pings bm2 instances on a schedule through the PingTracker base. Each tracked uuid gets a
 * PingBareMetal2InstanceMsg routed to the "baremetal2.instance" service. The interval and
 * parallelism come from global config, and startHook reacts to interval changes. The tracked set
 * is rebuilt from the database when this node becomes ready and whenever another management node
 * joins or leaves.
 */
package org.fenlario.baremetal2.instance;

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

public class BareMetal2InstancePingTracker extends PingTracker implements ManagementNodeChangeListener, ManagementNodeReadyExtensionPoint {
    @Autowired
    private CloudBus bus;

    @Autowired
    private ResourceDestinationMaker destinationMaker;

    @Override
    public String getResourceName() {
        return "BareMetal2 Instance";
    }

    @Override
    public NeedReplyMessage getPingMessage(String resUuid) {
        PingBareMetal2InstanceMsg msg = new PingBareMetal2InstanceMsg();
        msg.setUuid(resUuid);
        // Routing by resource uuid sends the ping to the node that owns this instance.
        bus.makeTargetServiceIdByResourceUuid(msg, "baremetal2.instance", resUuid);
        return msg;
    }

    @Override
    public int getPingInterval() {
        // The config is read on every call, so updated values are picked up.
        return BareMetal2GlobalConfig.BAREMETAL2_INSTANCE_PING_INTERVAL.value(Integer.class);
    }

    @Override
    public int getParallelismDegree() {
        return BareMetal2GlobalConfig.BAREMETAL2_INSTANCE_PING_PARALLELISM_DEGREE.value(Integer.class);
    }

    @Override
    public void handleReply(String resourceUuid, MessageReply reply) {
    }

    @Override
    protected void startHook() {
        // Only interval updates are hooked; a parallelism change is seen only through later
        // getParallelismDegree calls.
        BareMetal2GlobalConfig.BAREMETAL2_INSTANCE_PING_INTERVAL.installUpdateExtension((oldConfig, newConfig) -> pingIntervalChanged());
    }

    @Override
    public void nodeJoin(ManagementNodeInventory inv) {
        // Node membership changes which instances this node owns, so ownership is recomputed.
        rescanBareMetal2Instances();
    }

    @Override
    public void nodeLeft(ManagementNodeInventory inv) {
        rescanBareMetal2Instances();
    }

    @Override
    public void iAmDead(ManagementNodeInventory inv) {
    }

    @Override
    public void iJoin(ManagementNodeInventory inv) {
    }

    @Override
    public void managementNodeReady() {
        rescanBareMetal2Instances();
    }

    private void rescanBareMetal2Instances() {
        // All bm2 instance uuids are loaded, and the ownership filter is applied below.
        List<String> bmUuids = Q.New(BareMetal2InstanceVO.class).select(ResourceVO_.uuid).listValues();
        List<String> toTrack = CollectionUtils.transformToList(bmUuids, this::trackableUuid);
        // Everything is untracked before the new set is tracked, so instances that have moved to
        // another node stop being pinged here.
        untrackAll();
        track(toTrack);
    }

    // only instances managed by this management node are tracked here
    private String trackableUuid(String bmUuid) {
        // Yields null for an instance that another management node manages.
        return destinationMaker.isManagedByUs(bmUuid) ? bmUuid : null;
    }
}
