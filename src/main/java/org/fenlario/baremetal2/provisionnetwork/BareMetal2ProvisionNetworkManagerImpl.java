/*
 * Routes bus messages for bare-metal provision networks. Two API requests are served here: one
 * creates and stores a network and publishes it, the other reports per-network IP capacity from
 * the DHCP range and provision NIC rows. Any other message implementing
 * BareMetal2ProvisionNetworkMessage, API or local, is handed to a BareMetal2ProvisionNetworkBase
 * built from that network's stored row. Everything else goes to the bus's unknown-message
 * handling. The only shared state is the injected bus and database facade, and start and stop do
 * no work.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.net.util.SubnetUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayProvisionNicVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayProvisionNicVO_;
import org.fenlario.baremetal2.instance.BareMetal2InstanceProvisionNicVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceProvisionNicVO_;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.MessageSafe;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.AbstractService;
import org.fenlario.header.errorcode.SysErrors;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.utils.DebugUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.network.NetworkUtils;

public class BareMetal2ProvisionNetworkManagerImpl extends AbstractService implements BareMetal2ProvisionNetworkManager {
    protected static final CLogger logger = Utils.getLogger(BareMetal2ProvisionNetworkManagerImpl.class);
    @Autowired
    protected CloudBus bus;
    @Autowired
    protected DatabaseFacade dbf;

    /**
     * Splits API traffic from internal traffic, because API messages have handlers of their own
     * before falling back to per-network forwarding.
     */
    @MessageSafe
    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof APIMessage) {
            handleApiMessage((APIMessage) msg);
        } else {
            handleLocalMessage(msg);
        }
    }

    private void handleApiMessage(APIMessage msg) {
        // The two concrete API types are tested before the interface check, so they are handled
        // here and never forwarded to a network object.
        if (msg instanceof APICreateBareMetal2ProvisionNetworkMsg) {
            handle((APICreateBareMetal2ProvisionNetworkMsg) msg);
        } else if (msg instanceof APIGetBareMetal2ProvisionNetworkIpAddressCapacityMsg) {
            handle((APIGetBareMetal2ProvisionNetworkIpAddressCapacityMsg) msg);
        } else if (msg instanceof BareMetal2ProvisionNetworkMessage) {
            passThrough((BareMetal2ProvisionNetworkMessage) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void handleLocalMessage(Message msg) {
        if (msg instanceof BareMetal2ProvisionNetworkMessage) {
            passThrough((BareMetal2ProvisionNetworkMessage) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    /**
     * Builds one capacity entry per known network, so the reply may hold fewer entries than were
     * requested.
     */
    private void handle(APIGetBareMetal2ProvisionNetworkIpAddressCapacityMsg msg) {
        APIGetBareMetal2ProvisionNetworkIpAddressCapacityReply reply = new APIGetBareMetal2ProvisionNetworkIpAddressCapacityReply();

        // An empty or null uuid list fails the assertion before any query runs.
        DebugUtils.Assert(CollectionUtils.isNotEmpty(msg.getNetworkUuids()), "networkUuids cannot be empty");
        List<BareMetal2ProvisionNetworkIpCapacity> datas = new ArrayList<>();
        for (String networkUuid : msg.getNetworkUuids()) {
            BareMetal2ProvisionNetworkVO network = dbf.findByUuid(networkUuid, BareMetal2ProvisionNetworkVO.class);
            // A uuid with no stored network is skipped silently rather than answered with an
            // error.
            if (network == null) {
                continue;
            }

            BareMetal2ProvisionNetworkIpCapacity data = new BareMetal2ProvisionNetworkIpCapacity();
            data.networkUuid = networkUuid;
            data.totalCapacity = NetworkUtils.getTotalIpInRange(network.getDhcpRangeStartIp(), network.getDhcpRangeEndIp());
            // Each gateway provision NIC row on this network counts as one used IP, and the
            // instance NIC count below works the same way.
            data.gatewayUsedIpNumber = Q.New(BareMetal2GatewayProvisionNicVO.class)
                    .eq(BareMetal2GatewayProvisionNicVO_.networkUuid, networkUuid)
                    .count();
            data.instanceUsedIpNumber = Q.New(BareMetal2InstanceProvisionNicVO.class)
                    .eq(BareMetal2InstanceProvisionNicVO_.networkUuid, networkUuid)
                    .count();
            // For example, a range with 100 addresses, 2 gateway NICs and 5 instance NICs leaves
            // 93 available.
            data.availableCapacity = data.totalCapacity - data.gatewayUsedIpNumber - data.instanceUsedIpNumber;

            datas.add(data);
        }

        reply.setCapacityData(datas);
        bus.reply(msg, reply);
    }

    /**
     * Stores a new network from the request fields and announces it by publishing an event rather
     * than sending a reply.
     */
    private void handle(APICreateBareMetal2ProvisionNetworkMsg msg) {
        APICreateBareMetal2ProvisionNetworkEvent event = new APICreateBareMetal2ProvisionNetworkEvent(msg.getId());
        BareMetal2ProvisionNetworkVO network = new BareMetal2ProvisionNetworkVO();
        // A caller-supplied resource uuid is kept; otherwise a fresh one is generated.
        if(msg.getResourceUuid() != null){
            network.setUuid(msg.getResourceUuid());
        }else{
            network.setUuid(Platform.getUuid());
        }
        network.setName(msg.getName());
        network.setDescription(msg.getDescription());
        network.setZoneUuid(msg.getZoneUuid());
        network.setDhcpInterface(msg.getDhcpInterface());
        network.setDhcpRangeStartIp(msg.getDhcpRangeStartIp());
        network.setDhcpRangeEndIp(msg.getDhcpRangeEndIp());
        network.setDhcpRangeNetmask(msg.getDhcpRangeNetmask());
        network.setDhcpRangeGateway(msg.getDhcpRangeGateway());
        // The CIDR string is derived from the start IP and the netmask. SubnetUtils throws
        // IllegalArgumentException if either is malformed, which happens before anything is
        // persisted.
        SubnetUtils su = new SubnetUtils(msg.getDhcpRangeStartIp(), msg.getDhcpRangeNetmask());
        network.setDhcpRangeNetworkCidr(su.getInfo().getCidrSignature());
        // Every newly created network starts Enabled.
        network.setState(BareMetal2ProvisionNetworkState.Enabled);

        // The refreshed row replaces the local object so the published inventory reflects the row
        // as stored.
        network = dbf.persistAndRefresh(network);
        event.setInventory(BareMetal2ProvisionNetworkInventory.valueOf(network));
        bus.publish(event);
    }

    /**
     * Each forwarded message gets a fresh network object built from the current row. The casts to
     * Message are needed because the interface does not extend it.
     */
    private void passThrough(BareMetal2ProvisionNetworkMessage msg) {
        BareMetal2ProvisionNetworkVO vo = dbf.findByUuid(msg.getNetworkUuid(), BareMetal2ProvisionNetworkVO.class);
        // A missing row is answered with a RESOURCE_NOT_FOUND error shaped to the message's type,
        // and nothing is forwarded.
        if (vo == null) {
            bus.replyErrorByMessageType((Message) msg, Platform.err(SysErrors.RESOURCE_NOT_FOUND,
                    "Cannot find BareMetal2 Provision Network[uuid:%s], it may have been deleted", msg.getNetworkUuid()));
            return;
        }

        BareMetal2ProvisionNetwork instance = Platform.New(() -> new BareMetal2ProvisionNetworkBase(vo));
        instance.handleMessage((Message) msg);
    }

    @Override
    public String getId() {
        // This id is the local service name the bus uses to route messages to this manager.
        return bus.makeLocalServiceId("baremetal2.provision.network");
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }
}
