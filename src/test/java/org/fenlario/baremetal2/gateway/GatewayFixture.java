/*
 * Builds the bare-metal network setup that gateway and instance tests start from, mostly by
 * sending API messages through HostEnv.call and checking each with ok(). create() runs zone,
 * cluster, provision network, attach and gateway in that order and stores each uuid in a public
 * field. Each step is also public on its own, so a test can build the same setup by hand, change a
 * message before sending it, or leave a step out. A static counter hands out subnets, so networks
 * made in one JVM do not share an address range.
 */
package org.fenlario.baremetal2.gateway;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.fenlario.baremetal2.HostEnv;
import org.fenlario.baremetal2.provisionnetwork.APIAttachBareMetal2ProvisionNetworkToClusterMsg;
import org.fenlario.baremetal2.provisionnetwork.APICreateBareMetal2ProvisionNetworkEvent;
import org.fenlario.baremetal2.provisionnetwork.APICreateBareMetal2ProvisionNetworkMsg;
import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.cluster.APICreateClusterEvent;
import org.fenlario.header.cluster.APICreateClusterMsg;
import org.fenlario.header.host.APIAddHostEvent;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.zone.ZoneState;
import org.fenlario.header.zone.ZoneVO;

/**
 * A zone, a baremetal2 cluster, a provision network attached to it and a Connected gateway on
 * 127.0.0.1, all but the zone made through the APIs. Other test groups may reuse it.
 * One gateway on 127.0.0.1 at a time: call {@link #deleteGateway()} when done.
 */
public class GatewayFixture {
    /**
     * Shared by all fixtures; getAndIncrement hands out 10, 11, 12 and so on, each value once,
     * even across threads.
     */
    private static final AtomicInteger subnets = new AtomicInteger(10);

    public String zoneUuid;
    public String clusterUuid;
    public String provisionNetworkUuid;
    public String gatewayUuid;
    /** the provision network's subnet, 10.{subnet}.0.0/24, DHCP range .10 - .100 */
    public int subnet;

    /** zone + cluster + provision network attached + gateway on 127.0.0.1 (Connected) */
    public static GatewayFixture create() {
        GatewayFixture f = new GatewayFixture();
        f.zoneUuid = createZone();
        f.clusterUuid = createCluster(f.zoneUuid);
        f.subnet = subnets.getAndIncrement();
        f.provisionNetworkUuid = createProvisionNetwork(f.zoneUuid, f.subnet);
        // The network is attached before the gateway is added, so the add can give the gateway a
        // nic on that network, which GatewayJobsTest's addGateway checks.
        attach(f.provisionNetworkUuid, f.clusterUuid);
        f.gatewayUuid = addGateway(f.clusterUuid, "127.0.0.1");
        return f;
    }

    /**
     * Deletes through the API and asserts with ok(), so a refused delete fails the test.
     */
    public void deleteGateway() {
        APIDeleteBareMetal2GatewayMsg msg = new APIDeleteBareMetal2GatewayMsg();
        msg.setUuid(gatewayUuid);
        ok(HostEnv.call(msg));
    }

    public static String createZone() {
        ZoneVO zone = new ZoneVO();
        zone.setUuid(Platform.getUuid());
        // The name takes the first 8 characters of the uuid, so zones made by different tests get
        // different names.
        zone.setName("zone-" + zone.getUuid().substring(0, 8));
        zone.setState(ZoneState.Enabled);
        // The zone is written straight to the database, not through an API.
        HostEnv.bean(DatabaseFacade.class).persist(zone);
        return zone.getUuid();
    }

    public static String createCluster(String zoneUuid) {
        APICreateClusterMsg msg = new APICreateClusterMsg();
        msg.setZoneUuid(zoneUuid);
        msg.setName("bm2-cluster");
        msg.setHypervisorType("baremetal2");
        msg.setType("baremetal2");
        msg.setArchitecture("x86_64");
        APICreateClusterEvent evt = ok(HostEnv.call(msg));
        return evt.getInventory().getUuid();
    }

    public static APICreateBareMetal2ProvisionNetworkMsg provisionNetworkMsg(String zoneUuid, int subnet) {
        APICreateBareMetal2ProvisionNetworkMsg msg = new APICreateBareMetal2ProvisionNetworkMsg();
        msg.setName("pn-" + subnet);
        msg.setZoneUuid(zoneUuid);
        msg.setDhcpInterface("eth" + subnet);
        msg.setDhcpRangeStartIp("10." + subnet + ".0.10");
        msg.setDhcpRangeEndIp("10." + subnet + ".0.100");
        msg.setDhcpRangeNetmask("255.255.255.0");
        msg.setDhcpRangeGateway("10." + subnet + ".0.1");
        return msg;
    }

    public static String createProvisionNetwork(String zoneUuid, int subnet) {
        APICreateBareMetal2ProvisionNetworkEvent evt = ok(HostEnv.call(provisionNetworkMsg(zoneUuid, subnet)));
        return evt.getInventory().getUuid();
    }

    /**
     * For tests that build a network outside create(); it draws from the same counter, so the
     * subnet is still unused.
     */
    public static int nextSubnet() {
        return subnets.getAndIncrement();
    }

    public static void attach(String provisionNetworkUuid, String clusterUuid) {
        APIAttachBareMetal2ProvisionNetworkToClusterMsg msg = new APIAttachBareMetal2ProvisionNetworkToClusterMsg();
        msg.setNetworkUuid(provisionNetworkUuid);
        msg.setClusterUuid(clusterUuid);
        ok(HostEnv.call(msg));
    }

    public static APIAddBareMetal2GatewayMsg gatewayMsg(String clusterUuid, String managementIp) {
        APIAddBareMetal2GatewayMsg msg = new APIAddBareMetal2GatewayMsg();
        msg.setName("gw-" + managementIp);
        msg.setClusterUuid(clusterUuid);
        msg.setManagementIp(managementIp);
        msg.setUsername("root");
        msg.setPassword("password");
        return msg;
    }

    public static String addGateway(String clusterUuid, String managementIp) {
        // The add answers with the generic host event, whose inventory gives the gateway's uuid.
        APIAddHostEvent evt = ok(HostEnv.call(gatewayMsg(clusterUuid, managementIp)));
        return evt.getInventory().getUuid();
    }

    @SuppressWarnings("unchecked")
    public static <T extends APIEvent> T ok(APIEvent evt) {
        // The supplier builds the error text only when the assert fails.
        assertTrue(evt.isSuccess(), () -> String.valueOf(evt.getError()));
        // The cast is unchecked and its erased form is to APIEvent, so a wrong type shows up as a
        // ClassCastException where the caller assigns the result.
        return (T) evt;
    }
}
