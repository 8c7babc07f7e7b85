package org.fenlario.baremetal2.instance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.HostEnv;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingVO;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayProvisionNicVO;
import org.fenlario.baremetal2.gateway.GatewayFixture;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The instance jobs, through the bus, on a baremetal2 cluster with a Connected gateway and an
 * attached provision network.
 */
class InstanceJobsTest {
    static GatewayFixture gw;
    static String imageUuid;

    @BeforeAll
    static void setting() {
        gw = GatewayFixture.create();
        imageUuid = InstanceFixture.image();
        InstanceFixture.primaryStorage(gw.zoneUuid, gw.clusterUuid);
    }

    static APICreateBareMetal2InstanceMsg createMsg(String offeringUuid) {
        APICreateBareMetal2InstanceMsg msg = new APICreateBareMetal2InstanceMsg();
        msg.setName("bm");
        msg.setImageUuid(imageUuid);
        msg.setClusterUuid(gw.clusterUuid);
        msg.setChassisOfferingUuid(offeringUuid);
        return msg;
    }

    /** I1: create with a chassis offering; then, with no free chassis of it left, the create fails and rolls back. */
    @Test
    void createInstance() throws Exception {
        BareMetal2ChassisOfferingVO offering = InstanceFixture.offering(BareMetal2ProvisionType.Remote);
        BareMetal2ChassisVO chassis = InstanceFixture.chassis(gw.zoneUuid, gw.clusterUuid, offering);

        APICreateBareMetal2InstanceEvent evt = HostEnv.call(createMsg(offering.getUuid()));
        assertNull(InstanceFixture.error(evt));
        BareMetal2InstanceInventory inv = evt.getInventory();
        BareMetal2InstanceVO dbg = InstanceFixture.dbf().findByUuid(inv.getUuid(), BareMetal2InstanceVO.class);
        assertEquals(gw.gatewayUuid, inv.getGatewayUuid(), "DBG gw=" + dbg.getGatewayUuid() + " ch=" + dbg.getChassisUuid() + " host=" + dbg.getHostUuid() + " st=" + dbg.getState() + " inv.ch=" + inv.getChassisUuid() + " inv.host=" + inv.getHostUuid());
        assertEquals(chassis.getUuid(), inv.getChassisUuid());
        assertEquals(VmInstanceState.Running.toString(), inv.getState());

        APICreateBareMetal2InstanceEvent none = HostEnv.call(createMsg(offering.getUuid()));
        assertNotNull(InstanceFixture.error(none));
    }

    @AfterAll
    static void cleanup() {
        gw.deleteGateway();
    }

    private static APICheckStaticProvisionIpMsg checkIp(String ip) {
        APICheckStaticProvisionIpMsg msg = new APICheckStaticProvisionIpMsg();
        msg.setClusterUuid(gw.clusterUuid);
        msg.setProvisionIp(ip);
        return msg;
    }

    /** I6: a free IP of the provision network passes; a held one or one out of the range does not. */
    @Test
    void checkStaticProvisionIp() {
        assertNull(InstanceFixture.error(HostEnv.call(checkIp("10." + gw.subnet + ".0.50"))));

        String gatewayIp = InstanceFixture.dbf().findByUuid(gw.gatewayUuid, BareMetal2GatewayProvisionNicVO.class).getIp();
        assertNotNull(gatewayIp);
        assertTrue(InstanceFixture.error(HostEnv.call(checkIp(gatewayIp))).contains("has been occupied on other instance"));
        assertTrue(InstanceFixture.error(HostEnv.call(checkIp("10." + gw.subnet + ".0.200"))).contains("is out of dhcp range"));
    }
}
