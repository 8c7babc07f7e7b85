package org.fenlario.baremetal2.gateway;

import static org.fenlario.baremetal2.gateway.GatewayFixture.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Collections;

import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.HostEnv;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingVO;
import org.fenlario.baremetal2.instance.APICreateBareMetal2InstanceEvent;
import org.fenlario.baremetal2.instance.APICreateBareMetal2InstanceMsg;
import org.fenlario.baremetal2.instance.InstanceFixture;
import org.fenlario.baremetal2.provisionnetwork.APIChangeBareMetal2ProvisionNetworkStateEvent;
import org.fenlario.baremetal2.provisionnetwork.APIChangeBareMetal2ProvisionNetworkStateMsg;
import org.fenlario.baremetal2.provisionnetwork.APICreateBareMetal2ProvisionNetworkMsg;
import org.fenlario.baremetal2.provisionnetwork.APIDeleteBareMetal2ProvisionNetworkMsg;
import org.fenlario.baremetal2.provisionnetwork.APIDetachBareMetal2ProvisionNetworkFromClusterMsg;
import org.fenlario.baremetal2.provisionnetwork.APIGetBareMetal2ProvisionNetworkIpAddressCapacityMsg;
import org.fenlario.baremetal2.provisionnetwork.APIGetBareMetal2ProvisionNetworkIpAddressCapacityReply;
import org.fenlario.baremetal2.provisionnetwork.APIUpdateBareMetal2ProvisionNetworkEvent;
import org.fenlario.baremetal2.provisionnetwork.APIUpdateBareMetal2ProvisionNetworkMsg;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkIpCapacity;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkVO;
import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.cluster.APICreateClusterMsg;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.host.APIAddHostEvent;
import org.fenlario.header.host.HostState;
import org.fenlario.header.host.HostStatus;
import org.fenlario.header.host.HostVO;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vm.APIDestroyVmInstanceMsg;
import org.fenlario.header.vm.APIExpungeVmInstanceMsg;
import org.fenlario.header.vm.APIStopVmInstanceMsg;
import org.fenlario.kvm.APIAddKVMHostMsg;
import org.junit.jupiter.api.Test;

class GatewayJobsTest {
    private static DatabaseFacade dbf() {
        return HostEnv.bean(DatabaseFacade.class);
    }

    /**
     * Passes when the call fails and its error, as text, contains the fragment. A success fails
     * with the message's class name.
     */
    private static void refused(APIMessage msg, String fragment) {
        APIEvent evt = HostEnv.call(msg);
        assertFalse(evt.isSuccess(), msg.getClass().getSimpleName() + " passed");
        assertTrue(String.valueOf(evt.getError()).contains(fragment), String.valueOf(evt.getError()));
    }

    private static APICreateClusterMsg clusterMsg(String zoneUuid, String type, String hypervisorType, String architecture) {
        APICreateClusterMsg msg = new APICreateClusterMsg();
        msg.setZoneUuid(zoneUuid);
        msg.setName("cluster");
        msg.setType(type);
        msg.setHypervisorType(hypervisorType);
        msg.setArchitecture(architecture);
        return msg;
    }

    /**
     * Returns null once the row is gone, which the delete test relies on.
     */
    private static BareMetal2GatewayVO gateway(String uuid) {
        return dbf().findByUuid(uuid, BareMetal2GatewayVO.class);
    }

    /**
     * The gateway's provision nic is stored under the gateway's uuid, so this finds it by gateway;
     * it returns null when the gateway has none.
     */
    private static BareMetal2GatewayProvisionNicVO nic(String gatewayUuid) {
        return dbf().findByUuid(gatewayUuid, BareMetal2GatewayProvisionNicVO.class);
    }

    /** A Running bare-metal instance on a new chassis of the fixture's cluster, through the create API. */
    private static String instance(GatewayFixture f) throws IOException {
        // Each call makes a new offering and chassis, so the create has a free chassis in the
        // fixture's cluster; primary storage and the image come from InstanceFixture.
        BareMetal2ChassisOfferingVO offering = InstanceFixture.offering(BareMetal2ProvisionType.Remote);
        InstanceFixture.chassis(f.zoneUuid, f.clusterUuid, offering);
        InstanceFixture.primaryStorage(f.zoneUuid, f.clusterUuid);
        APICreateBareMetal2InstanceMsg msg = new APICreateBareMetal2InstanceMsg();
        msg.setName("bm");
        msg.setImageUuid(InstanceFixture.image());
        msg.setClusterUuid(f.clusterUuid);
        msg.setChassisOfferingUuid(offering.getUuid());
        APICreateBareMetal2InstanceEvent evt = ok(HostEnv.call(msg));
        return evt.getInventory().getUuid();
    }

    /**
     * Destroys and then expunges the instance, with each step required to succeed, so it no longer
     * blocks a later cluster change.
     */
    private static void destroyAndExpunge(String instanceUuid) {
        APIDestroyVmInstanceMsg destroy = new APIDestroyVmInstanceMsg();
        destroy.setUuid(instanceUuid);
        ok(HostEnv.call(destroy));
        APIExpungeVmInstanceMsg expunge = new APIExpungeVmInstanceMsg();
        expunge.setUuid(instanceUuid);
        ok(HostEnv.call(expunge));
    }

    @Test
    void createBaremetal2Cluster() {
        String zoneUuid = GatewayFixture.createZone();
        String clusterUuid = GatewayFixture.createCluster(zoneUuid);
        // createCluster already asserts success, so this only checks the stored type.
        assertEquals("baremetal2", dbf().findByUuid(clusterUuid, ClusterVO.class).getType());

        // A cluster with no architecture is refused.
        refused(clusterMsg(zoneUuid, "baremetal2", "baremetal2", null), "architecture must be set");
        // Type and hypervisor type must both be baremetal2 or neither is; both ways of mismatching
        // are tried.
        refused(clusterMsg(zoneUuid, "baremetal2", "KVM", "x86_64"), "should all be baremetal2 or all not");
        refused(clusterMsg(zoneUuid, "general", "baremetal2", "x86_64"), "should all be baremetal2 or all not");

        // A KVM host may not go into a baremetal2 cluster.
        APIAddKVMHostMsg host = new APIAddKVMHostMsg();
        host.setName("kvm");
        host.setClusterUuid(clusterUuid);
        host.setManagementIp("127.0.0.9");
        host.setUsername("root");
        host.setPassword("password");
        refused(host, "do not add host into baremetal2 cluster");
    }

    @Test
    void addGateway() {
        // Does the steps of GatewayFixture.create() by hand, so the add event is kept and its
        // inventory can be checked.
        GatewayFixture f = new GatewayFixture();
        f.zoneUuid = GatewayFixture.createZone();
        f.clusterUuid = GatewayFixture.createCluster(f.zoneUuid);
        f.subnet = GatewayFixture.nextSubnet();
        f.provisionNetworkUuid = GatewayFixture.createProvisionNetwork(f.zoneUuid, f.subnet);
        GatewayFixture.attach(f.provisionNetworkUuid, f.clusterUuid);
        APIAddHostEvent evt = ok(HostEnv.call(GatewayFixture.gatewayMsg(f.clusterUuid, "127.0.0.1")));
        f.gatewayUuid = evt.getInventory().getUuid();
        try {
            BareMetal2GatewayInventory inv = (BareMetal2GatewayInventory) evt.getInventory();
            assertEquals("Connected", inv.getStatus());
            assertEquals(Collections.singletonList(f.clusterUuid), inv.getAttachedClusterUuids());
            assertEquals(f.provisionNetworkUuid, nic(f.gatewayUuid).getNetworkUuid());
            // The gateway's nic gets an IP in the network's subnet, such as 10.10.0.x for subnet
            // 10.
            assertTrue(nic(f.gatewayUuid).getIp().startsWith("10." + f.subnet + ".0."), nic(f.gatewayUuid).getIp());

            // A second gateway on the same IP is refused while the first one exists.
            refused(GatewayFixture.gatewayMsg(f.clusterUuid, "127.0.0.1"), "there has been a baremetal2 gateway having management ip 127.0.0.1");
            HostVO host = new HostVO();
            host.setUuid(Platform.getUuid());
            host.setName("kvm");
            host.setManagementIp("127.0.0.8");
            host.setZoneUuid(f.zoneUuid);
            host.setHypervisorType("KVM");
            dbf().persist(host);
            refused(GatewayFixture.gatewayMsg(f.clusterUuid, "127.0.0.8"), "there has been a host having management ip 127.0.0.8");
            dbf().remove(host);
            // A non-baremetal2 cluster written straight to the database; adding a gateway into it
            // is refused.
            ClusterVO kvmCluster = new ClusterVO();
            kvmCluster.setUuid(Platform.getUuid());
            kvmCluster.setName("kvm");
            kvmCluster.setZoneUuid(f.zoneUuid);
            kvmCluster.setType("general");
            kvmCluster.setHypervisorType("KVM");
            dbf().persist(kvmCluster);
            refused(GatewayFixture.gatewayMsg(kvmCluster.getUuid(), "127.0.0.7"), "cannot add baremetal2 gateway in non-baremetal2 cluster");
        } finally {
            f.deleteGateway();
        }
    }

    @Test
    void updateChangeStateReconnectAndDeleteGateway() {
        GatewayFixture f = GatewayFixture.create();
        // Set once the delete below has run, so finally does not send a second delete for a
        // gateway already gone.
        boolean deleted = false;
        try {
            APIUpdateBareMetal2GatewayMsg update = new APIUpdateBareMetal2GatewayMsg();
            update.setUuid(f.gatewayUuid);
            update.setName("gw-renamed");
            APIUpdateBareMetal2GatewayEvent updated = ok(HostEnv.call(update));
            assertEquals("gw-renamed", updated.getInventory().getName());
            assertEquals("gw-renamed", gateway(f.gatewayUuid).getName());

            APIChangeBareMetal2GatewayStateMsg state = new APIChangeBareMetal2GatewayStateMsg();
            state.setUuid(f.gatewayUuid);
            state.setStateEvent("disable");
            ok(HostEnv.call(state));
            assertEquals(HostState.Disabled, gateway(f.gatewayUuid).getState());
            // The same message is sent again with the opposite event.
            state.setStateEvent("enable");
            APIChangeBareMetal2GatewayStateEvent enabled = ok(HostEnv.call(state));
            assertEquals("Enabled", enabled.getInventory().getState());

            APIReconnectBareMetal2GatewayMsg reconnect = new APIReconnectBareMetal2GatewayMsg();
            reconnect.setUuid(f.gatewayUuid);
            APIReconnectBareMetal2GatewayEvent reconnected = ok(HostEnv.call(reconnect));
            assertEquals("Connected", reconnected.getInventory().getStatus());
            assertEquals(HostStatus.Connected, gateway(f.gatewayUuid).getStatus());

            f.deleteGateway();
            deleted = true;
            // The delete removes the gateway row, its nic and its cluster refs.
            assertNull(gateway(f.gatewayUuid));
            assertNull(nic(f.gatewayUuid));
            assertFalse(Q.New(BareMetal2GatewayClusterRefVO.class).eq(BareMetal2GatewayClusterRefVO_.gatewayUuid, f.gatewayUuid).isExists());
        } finally {
            if (!deleted) {
                f.deleteGateway();
            }
        }
    }

    /** The agent address follows the management IP: moved where no agent is, the reconnect fails; moved to localhost, it connects. */
    @Test
    void reconnectAfterManagementIpChange() {
        GatewayFixture f = GatewayFixture.create();
        try {
            for (String ip : new String[]{"127.0.0.2", "localhost"}) {
                APIUpdateBareMetal2GatewayMsg update = new APIUpdateBareMetal2GatewayMsg();
                update.setUuid(f.gatewayUuid);
                update.setManagementIp(ip);
                ok(HostEnv.call(update));
                APIReconnectBareMetal2GatewayMsg reconnect = new APIReconnectBareMetal2GatewayMsg();
                reconnect.setUuid(f.gatewayUuid);
                APIEvent evt = HostEnv.call(reconnect);
                // The update passes for both IPs; only the reconnect's outcome depends on the IP.
                assertEquals(ip.equals("localhost"), evt.isSuccess(), String.valueOf(evt.getError()));
            }
            assertEquals(HostStatus.Connected, gateway(f.gatewayUuid).getStatus());
        } finally {
            f.deleteGateway();
        }
    }

    @Test
    void changeAttachAndDetachGatewayCluster() throws IOException {
        GatewayFixture f = GatewayFixture.create();
        try {
            String other = GatewayFixture.createCluster(f.zoneUuid);
            // The second cluster gets the same network, so the gateway can be moved there.
            GatewayFixture.attach(f.provisionNetworkUuid, other);

            APIChangeBareMetal2GatewayClusterMsg change = new APIChangeBareMetal2GatewayClusterMsg();
            change.setGatewayUuid(f.gatewayUuid);
            change.setClusterUuid(f.clusterUuid);
            // A move to the cluster the gateway is already in is refused.
            refused(change, "is already in cluster");

            change.setClusterUuid(other);
            // A running instance that depends on the gateway blocks the move until it is destroyed
            // and expunged.
            String instanceUuid = instance(f);
            refused(change, "when there are running instances depending on it");
            destroyAndExpunge(instanceUuid);
            APIChangeBareMetal2GatewayClusterEvent changed = ok(HostEnv.call(change));
            assertEquals(Collections.singletonList(other), changed.getInventory().getAttachedClusterUuids());
            // After the move, the new cluster shows up both in the gateway's refs and in its own
            // cluster uuid.
            assertEquals(other, gateway(f.gatewayUuid).getClusterUuid());

            APIAttachBareMetal2GatewayToClusterMsg attach = new APIAttachBareMetal2GatewayToClusterMsg();
            attach.setGatewayUuid(f.gatewayUuid);
            attach.setClusterUuid(f.clusterUuid);
            // The gateway stays in exactly one cluster: attaching a second one and detaching its
            // only one are both refused.
            refused(attach, "can only attach to one cluster");
            APIDetachBareMetal2GatewayFromClusterMsg detach = new APIDetachBareMetal2GatewayFromClusterMsg();
            detach.setGatewayUuid(f.gatewayUuid);
            detach.setClusterUuid(other);
            refused(detach, "is attached to only one cluster now");
        } finally {
            f.deleteGateway();
        }
    }

    @Test
    void createUpdateChangeStateAndDeleteProvisionNetwork() {
        String zoneUuid = GatewayFixture.createZone();
        // The network is made on its own and never attached, and the update, disable and delete
        // each succeed on it.
        int subnet = GatewayFixture.nextSubnet();
        String uuid = GatewayFixture.createProvisionNetwork(zoneUuid, subnet);

        APIUpdateBareMetal2ProvisionNetworkMsg update = new APIUpdateBareMetal2ProvisionNetworkMsg();
        update.setUuid(uuid);
        // Shrinks the range's end to .50 within the network's subnet.
        update.setDhcpRangeEndIp("10." + subnet + ".0.50");
        APIUpdateBareMetal2ProvisionNetworkEvent updated = ok(HostEnv.call(update));
        assertEquals("10." + subnet + ".0.50", updated.getInventory().getDhcpRangeEndIp());

        APIChangeBareMetal2ProvisionNetworkStateMsg state = new APIChangeBareMetal2ProvisionNetworkStateMsg();
        state.setUuid(uuid);
        state.setStateEvent("disable");
        APIChangeBareMetal2ProvisionNetworkStateEvent disabled = ok(HostEnv.call(state));
        assertEquals("Disabled", disabled.getInventory().getState());

        APIDeleteBareMetal2ProvisionNetworkMsg delete = new APIDeleteBareMetal2ProvisionNetworkMsg();
        delete.setUuid(uuid);
        ok(HostEnv.call(delete));
        assertNull(dbf().findByUuid(uuid, BareMetal2ProvisionNetworkVO.class));

        // A new subnet for messages that must be refused. Each message is rebuilt from
        // provisionNetworkMsg, so only one field is wrong at a time.
        int other = GatewayFixture.nextSubnet();
        APICreateBareMetal2ProvisionNetworkMsg bad = GatewayFixture.provisionNetworkMsg(zoneUuid, other);
        // A start of 10.N.0.200 lies past the end of 10.N.0.100, and the error must quote the
        // start.
        bad.setDhcpRangeStartIp("10." + other + ".0.200");
        refused(bad, "10." + other + ".0.200");
        bad = GatewayFixture.provisionNetworkMsg(zoneUuid, other);
        // The error must quote the netmask it rejects.
        bad.setDhcpRangeNetmask("255.0.255.0");
        refused(bad, "netmask 255.0.255.0 is invalid");
        bad = GatewayFixture.provisionNetworkMsg(zoneUuid, other);
        // The end moves to 10.N.1.100, outside the /24 of the start.
        bad.setDhcpRangeEndIp("10." + other + ".1.100");
        refused(bad, "do not belong to the same subnet");
    }

    /**
     * Asks about one network and returns its entry, the first in the reply.
     */
    private static BareMetal2ProvisionNetworkIpCapacity capacity(String networkUuid) {
        APIGetBareMetal2ProvisionNetworkIpAddressCapacityMsg msg = new APIGetBareMetal2ProvisionNetworkIpAddressCapacityMsg();
        msg.setNetworkUuids(Collections.singletonList(networkUuid));
        APIGetBareMetal2ProvisionNetworkIpAddressCapacityReply reply = HostEnv.call(msg);
        assertTrue(reply.isSuccess(), String.valueOf(reply.getError()));
        return reply.getCapacityData().get(0);
    }

    @Test
    void attachAndDetachProvisionNetworkAndItsCapacity() throws IOException {
        GatewayFixture f = new GatewayFixture();
        f.zoneUuid = GatewayFixture.createZone();
        f.clusterUuid = GatewayFixture.createCluster(f.zoneUuid);
        // The gateway is added before any network exists, so it starts with no nic; attaching the
        // network below gives it one.
        f.gatewayUuid = GatewayFixture.addGateway(f.clusterUuid, "127.0.0.1");
        try {
            f.subnet = GatewayFixture.nextSubnet();
            f.provisionNetworkUuid = GatewayFixture.createProvisionNetwork(f.zoneUuid, f.subnet);
            // A range of .10 to .100 holds 100 - 10 + 1 = 91 addresses, all free before anything
            // is attached.
            assertEquals(91, capacity(f.provisionNetworkUuid).availableCapacity);

            GatewayFixture.attach(f.provisionNetworkUuid, f.clusterUuid);
            assertTrue(nic(f.gatewayUuid).getIp().startsWith("10." + f.subnet + ".0."), nic(f.gatewayUuid).getIp());
            BareMetal2ProvisionNetworkIpCapacity c = capacity(f.provisionNetworkUuid);
            assertEquals(91, c.totalCapacity);
            // The gateway's nic takes one address: 91 total, 90 free.
            assertEquals(90, c.availableCapacity);
            assertEquals(1, c.gatewayUsedIpNumber);

            // an instance's nic takes one more; a stopped instance does not hold up the detach, which frees both
            APIStopVmInstanceMsg stop = new APIStopVmInstanceMsg();
            // The stop message takes the new instance's uuid, and capacity is read before the stop
            // is sent.
            stop.setUuid(instance(f));
            c = capacity(f.provisionNetworkUuid);
            assertEquals(1, c.instanceUsedIpNumber);
            // 91 - 1 for the gateway - 1 for the instance = 89.
            assertEquals(89, c.availableCapacity);
            ok(HostEnv.call(stop));

            APIDetachBareMetal2ProvisionNetworkFromClusterMsg detach = new APIDetachBareMetal2ProvisionNetworkFromClusterMsg();
            detach.setNetworkUuid(f.provisionNetworkUuid);
            detach.setClusterUuid(f.clusterUuid);
            ok(HostEnv.call(detach));
            assertNull(nic(f.gatewayUuid));
            // The detach drops the gateway's nic and frees the instance's address too, so
            // availability is back to 91.
            assertEquals(91, capacity(f.provisionNetworkUuid).availableCapacity);
        } finally {
            f.deleteGateway();
        }
    }

    /** Detaching a network that the gateway's cluster does not have leaves the nic of the gateway's own network. */
    @Test
    void detachOtherProvisionNetworkKeepsGatewayNic() {
        GatewayFixture f = GatewayFixture.create();
        try {
            // A second network, attached only to a new cluster, so the fixture's cluster never had
            // it.
            String other = GatewayFixture.createProvisionNetwork(f.zoneUuid, GatewayFixture.nextSubnet());
            GatewayFixture.attach(other, GatewayFixture.createCluster(f.zoneUuid));
            APIDetachBareMetal2ProvisionNetworkFromClusterMsg detach = new APIDetachBareMetal2ProvisionNetworkFromClusterMsg();
            detach.setNetworkUuid(other);
            detach.setClusterUuid(f.clusterUuid);
            ok(HostEnv.call(detach));
            assertEquals(f.provisionNetworkUuid, nic(f.gatewayUuid).getNetworkUuid());
            // The gateway still holds one IP on its own network.
            assertEquals(1, capacity(f.provisionNetworkUuid).gatewayUsedIpNumber);
        } finally {
            f.deleteGateway();
        }
    }
}
