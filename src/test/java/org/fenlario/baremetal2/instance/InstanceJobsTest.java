/*
 * Drives the bare-metal instance API messages through HostEnv.call against one gateway fixture,
 * which is created before all tests and deleted after them, and checks the resulting rows, event
 * inventories and BMC power files. Each test makes its own chassis offering, so the chassis it
 * creates are the only ones a create with that offering can pick. runningInstance chains offering,
 * chassis and create, and connectedInstance adds a reconnect on top. Failures are checked by error
 * substring, and rollbacks by comparing the instance row count before and after a failed create;
 * effects that arrive later are polled in bounded sleep loops.
 */
package org.fenlario.baremetal2.instance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.BareMetal2GlobalConfig;
import org.fenlario.baremetal2.HostEnv;
import org.fenlario.baremetal2.chassis.APIDeleteBareMetal2ChassisMsg;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingVO;
import org.fenlario.baremetal2.chassis.BareMetal2BondingNicRefVO;
import org.fenlario.baremetal2.chassis.BareMetal2BondingNicRefVO_;
import org.fenlario.baremetal2.chassis.BareMetal2BondingVO;
import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.tag.TagManager;
import org.fenlario.header.console.APIRequestConsoleAccessEvent;
import org.fenlario.header.identity.QuotaVO;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.console.APIRequestConsoleAccessMsg;
import org.fenlario.header.vm.APIDestroyVmInstanceMsg;
import org.fenlario.header.vm.APIExpungeVmInstanceMsg;
import org.fenlario.header.vm.APIRebootVmInstanceMsg;
import org.fenlario.header.vm.APIStopVmInstanceMsg;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.volume.VolumeVO;
import org.fenlario.baremetal2.gateway.APIDeleteBareMetal2GatewayMsg;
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
    /**
     * Shared by every test; its zone, cluster, gateway uuid and subnet number place the chassis,
     * the storage and the provision IPs.
     */
    static GatewayFixture gw;
    static String imageUuid;

    /**
     * Order matters: the gateway fixture supplies the zone and cluster that the primary storage is
     * attached to. The image is added once and reused by every Remote create.
     */
    @BeforeAll
    static void setting() {
        gw = GatewayFixture.create();
        imageUuid = InstanceFixture.image();
        InstanceFixture.primaryStorage(gw.zoneUuid, gw.clusterUuid);
    }

    /**
     * A create on the shared cluster with the shared image; Direct tests clear the image
     * afterwards. No session is set unless a test adds one.
     */
    static APICreateBareMetal2InstanceMsg createMsg(String offeringUuid) {
        APICreateBareMetal2InstanceMsg msg = new APICreateBareMetal2InstanceMsg();
        msg.setName("bm");
        msg.setImageUuid(imageUuid);
        msg.setClusterUuid(gw.clusterUuid);
        msg.setChassisOfferingUuid(offeringUuid);
        return msg;
    }

    /** Create with a chassis offering; then, with no free chassis of it left, the create fails and rolls back. */
    @Test
    void createInstance() throws Exception {
        // A fresh offering with exactly one chassis, so the first create must land on that
        // chassis.
        BareMetal2ChassisOfferingVO offering = InstanceFixture.offering(BareMetal2ProvisionType.Remote);
        BareMetal2ChassisVO chassis = InstanceFixture.chassis(gw.zoneUuid, gw.clusterUuid, offering);

        APICreateBareMetal2InstanceEvent evt = HostEnv.call(createMsg(offering.getUuid()));
        assertNull(InstanceFixture.error(evt));
        BareMetal2InstanceInventory inv = evt.getInventory();
        // The instance is placed on the cluster's only gateway and on the offering's single
        // chassis.
        assertEquals(gw.gatewayUuid, inv.getGatewayUuid());
        assertEquals(chassis.getUuid(), inv.getChassisUuid());
        assertEquals(VmInstanceState.Running.toString(), inv.getState());
        // The create also made the root volume, gave the provision nic an IP and powered the BMC
        // on; the provision nic row is looked up by the instance's uuid.
        assertNotNull(InstanceFixture.dbf().findByUuid(inv.getRootVolumeUuid(), VolumeVO.class));
        assertNotNull(InstanceFixture.dbf().findByUuid(inv.getUuid(), BareMetal2InstanceProvisionNicVO.class).getIp());
        assertEquals("on", InstanceFixture.power(chassis));

        // no free chassis of the offering left: the create fails and leaves no instance behind
        long instances = InstanceFixture.dbf().count(BareMetal2InstanceVO.class);
        // The error is matched only on the word chassis. The count was taken before the call, so
        // an instance row left behind would raise it by one.
        assertTrue(InstanceFixture.error(HostEnv.call(createMsg(offering.getUuid()))).contains("chassis"));
        assertEquals(instances, InstanceFixture.dbf().count(BareMetal2InstanceVO.class));
    }

    /**
     * Returns the inventory and hands the chassis back through the one-element array. Every call
     * makes a new offering with one chassis, so tests that call it repeatedly never compete for a
     * chassis.
     */
    static BareMetal2InstanceInventory runningInstance(BareMetal2ChassisVO[] chassisOut) throws Exception {
        BareMetal2ChassisOfferingVO offering = InstanceFixture.offering(BareMetal2ProvisionType.Remote);
        chassisOut[0] = InstanceFixture.chassis(gw.zoneUuid, gw.clusterUuid, offering);
        APICreateBareMetal2InstanceEvent evt = HostEnv.call(createMsg(offering.getUuid()));
        assertNull(InstanceFixture.error(evt));
        return evt.getInventory();
    }

    private static BareMetal2InstanceVO row(String uuid) {
        return InstanceFixture.dbf().findByUuid(uuid, BareMetal2InstanceVO.class);
    }

    /** Stop, start, reboot, destroy and expunge; the state and the chassis power follow. */
    @Test
    void instanceLifecycle() throws Exception {
        BareMetal2ChassisVO[] chassis = new BareMetal2ChassisVO[1];
        String uuid = runningInstance(chassis).getUuid();

        APIStartBareMetal2InstanceMsg startRunning = new APIStartBareMetal2InstanceMsg();
        startRunning.setUuid(uuid);
        // A start while Running is refused by the state check, and the message names both the
        // state and the message class.
        assertTrue(InstanceFixture.error(HostEnv.call(startRunning)).contains("is in state Running, the operation APIStartBareMetal2InstanceMsg is not allowed"));

        APIStopVmInstanceMsg stop = new APIStopVmInstanceMsg();
        stop.setUuid(uuid);
        // A cold stop; afterwards the BMC state file must read off.
        stop.setType("cold");
        assertNull(InstanceFixture.error(HostEnv.call(stop)));
        assertEquals(VmInstanceState.Stopped, row(uuid).getState());
        assertEquals("off", InstanceFixture.power(chassis[0]));

        APIStartBareMetal2InstanceMsg start = new APIStartBareMetal2InstanceMsg();
        start.setUuid(uuid);
        assertNull(InstanceFixture.error(HostEnv.call(start)));
        assertEquals(VmInstanceState.Running, row(uuid).getState());
        assertEquals("on", InstanceFixture.power(chassis[0]));

        APIRebootVmInstanceMsg reboot = new APIRebootVmInstanceMsg();
        reboot.setUuid(uuid);
        // Reboot must end with the state Running and the power on; what happens in between is not
        // checked.
        assertNull(InstanceFixture.error(HostEnv.call(reboot)));
        assertEquals(VmInstanceState.Running, row(uuid).getState());
        assertEquals("on", InstanceFixture.power(chassis[0]));

        APIDestroyVmInstanceMsg destroy = new APIDestroyVmInstanceMsg();
        destroy.setUuid(uuid);
        // Destroy keeps the row in Destroyed state and powers the BMC off; expunge then removes
        // the row.
        assertNull(InstanceFixture.error(HostEnv.call(destroy)));
        assertEquals(VmInstanceState.Destroyed, row(uuid).getState());
        assertEquals("off", InstanceFixture.power(chassis[0]));

        APIExpungeVmInstanceMsg expunge = new APIExpungeVmInstanceMsg();
        expunge.setUuid(uuid);
        assertNull(InstanceFixture.error(HostEnv.call(expunge)));
        assertNull(row(uuid));
        // the chassis release reaches the nic cascade, which removes the instance's provision nic
        for (int i = 0; i < 50 && InstanceFixture.dbf().findByUuid(uuid, BareMetal2InstanceProvisionNicVO.class) != null; i++) {
            Thread.sleep(100);
        }
        assertNull(InstanceFixture.dbf().findByUuid(uuid, BareMetal2InstanceProvisionNicVO.class));
    }

    /** A start on a requested gateway records that gateway as the instance's host and gateway. */
    @Test
    void startOnRequestedGateway() throws Exception {
        // The instance is created on the fixture's gateway; a second gateway is added only for
        // this test and is then requested on start.
        String uuid = runningInstance(new BareMetal2ChassisVO[1]).getUuid();
        String other = GatewayFixture.addGateway(gw.clusterUuid, "localhost");
        try {
            APIStopVmInstanceMsg stop = new APIStopVmInstanceMsg();
            stop.setUuid(uuid);
            assertNull(InstanceFixture.error(HostEnv.call(stop)));
            APIStartBareMetal2InstanceMsg start = new APIStartBareMetal2InstanceMsg();
            start.setUuid(uuid);
            start.setGatewayUuid(other);
            assertNull(InstanceFixture.error(HostEnv.call(start)));
            assertEquals(other, row(uuid).getGatewayUuid());
            assertEquals(other, row(uuid).getHostUuid());
        } finally {
            APIDestroyVmInstanceMsg destroy = new APIDestroyVmInstanceMsg();
            destroy.setUuid(uuid);
            HostEnv.call(destroy);
            APIDeleteBareMetal2GatewayMsg delete = new APIDeleteBareMetal2GatewayMsg();
            delete.setUuid(other);
            assertNull(InstanceFixture.error(HostEnv.call(delete)));
        }
    }

    /** A Direct chassis tagged with a static provision IP gives its instance that IP; a taken one fails the create. */
    @Test
    void createInstanceOnStaticProvisionIpChassis() throws Exception {
        BareMetal2ChassisOfferingVO offering = InstanceFixture.offering(BareMetal2ProvisionType.Direct);
        // A static IP inside the provision subnet: for subnet 7 it is 10.7.0.60. Both chassis get
        // the same tag.
        String ip = "10." + gw.subnet + ".0.60";
        for (int i = 0; i < 2; i++) {
            BareMetal2ChassisVO chassis = InstanceFixture.chassis(gw.zoneUuid, gw.clusterUuid, offering);
            // Tags go directly onto the chassis resource, by its uuid and with the VO's simple
            // class name as the resource type.
            HostEnv.bean(TagManager.class).createTags(Arrays.asList("staticProvisionIp::" + ip), null, chassis.getUuid(), BareMetal2ChassisVO.class.getSimpleName());
        }
        APICreateBareMetal2InstanceMsg create = createMsg(offering.getUuid());
        // Direct provisioning creates without an image.
        create.setImageUuid(null);
        APICreateBareMetal2InstanceEvent evt = HostEnv.call(create);
        assertNull(InstanceFixture.error(evt));
        assertEquals(ip, InstanceFixture.dbf().findByUuid(evt.getInventory().getUuid(), BareMetal2InstanceProvisionNicVO.class).getIp());

        // The second create can only get the other chassis, whose tagged IP the first instance now
        // holds, so IP allocation fails; the unchanged count shows that no instance was left
        // behind.
        long instances = InstanceFixture.dbf().count(BareMetal2InstanceVO.class);
        String e = InstanceFixture.error(HostEnv.call(create));
        assertTrue(e.contains("cannot allocate dhcp ip from provision network"), e);
        assertEquals(instances, InstanceFixture.dbf().count(BareMetal2InstanceVO.class));
    }

    /** With an instance: deleting its chassis deletes the instance and releases its provision nic; another chassis's BMC stays on. */
    @Test
    void deleteChassisWithInstance() throws Exception {
        BareMetal2ChassisVO[] other = new BareMetal2ChassisVO[1];
        // A first instance on its own chassis, kept to check that deleting a different chassis
        // does not power this BMC off.
        runningInstance(other);
        BareMetal2ChassisVO[] chassis = new BareMetal2ChassisVO[1];
        String uuid = runningInstance(chassis).getUuid();

        APIDeleteBareMetal2ChassisMsg delete = new APIDeleteBareMetal2ChassisMsg();
        delete.setUuid(chassis[0].getUuid());
        // The chassis row, its instance row and the instance's provision nic are all checked right
        // after the reply, without polling, so the delete must remove them before it answers.
        assertNull(InstanceFixture.error(HostEnv.call(delete)));
        assertNull(InstanceFixture.dbf().findByUuid(chassis[0].getUuid(), BareMetal2ChassisVO.class));
        assertNull(row(uuid));
        assertNull(InstanceFixture.dbf().findByUuid(uuid, BareMetal2InstanceProvisionNicVO.class));
        assertEquals("on", InstanceFixture.power(other[0]));
    }

    @AfterAll
    static void cleanup() {
        // Deletes the shared gateway once, after every test has run.
        gw.deleteGateway();
    }

    /**
     * A check for the shared cluster; a test changes the cluster to reach the case with no
     * provision network.
     */
    private static APICheckStaticProvisionIpMsg checkIp(String ip) {
        APICheckStaticProvisionIpMsg msg = new APICheckStaticProvisionIpMsg();
        msg.setClusterUuid(gw.clusterUuid);
        msg.setProvisionIp(ip);
        return msg;
    }

    /** A free IP of the provision network passes; a held one, one out of the range or one in a cluster without the network does not. */
    @Test
    void checkStaticProvisionIp() {
        // .0.50 lies in the provision network's DHCP range and is free, so the check passes;
        // .0.200 in the same subnet is rejected as out of range.
        assertNull(InstanceFixture.error(HostEnv.call(checkIp("10." + gw.subnet + ".0.50"))));

        // The gateway's provision nic holds an IP of the network, so checking that IP hits the
        // occupied case.
        String gatewayIp = InstanceFixture.dbf().findByUuid(gw.gatewayUuid, BareMetal2GatewayProvisionNicVO.class).getIp();
        assertNotNull(gatewayIp);
        assertTrue(InstanceFixture.error(HostEnv.call(checkIp(gatewayIp))).contains("has been occupied on other instance"));
        assertTrue(InstanceFixture.error(HostEnv.call(checkIp("10." + gw.subnet + ".0.200"))).contains("is out of dhcp range"));

        APICheckStaticProvisionIpMsg noNetwork = checkIp("10." + gw.subnet + ".0.50");
        // A new cluster in the same zone has no provision network attached, so the same free IP is
        // rejected for that reason.
        noNetwork.setClusterUuid(GatewayFixture.createCluster(gw.zoneUuid));
        assertTrue(InstanceFixture.error(HostEnv.call(noNetwork)).contains("there is no baremetal2 provision network found"));
    }

    /** Update an instance; change its password through the gateway once its agent is Connected, refused before. */
    @Test
    void updateAndChangePassword() throws Exception {
        String uuid = runningInstance(new BareMetal2ChassisVO[1]).getUuid();

        // Update returns the new inventory and also writes the row; both are checked.
        APIUpdateBareMetal2InstanceMsg update = new APIUpdateBareMetal2InstanceMsg();
        update.setUuid(uuid);
        update.setName("renamed");
        update.setDescription("updated");
        APIUpdateBareMetal2InstanceEvent updated = HostEnv.call(update);
        assertNull(InstanceFixture.error(updated));
        assertEquals("renamed", updated.getInventory().getName());
        assertEquals("renamed", row(uuid).getName());

        APIChangeBareMetal2InstancePasswordMsg password = new APIChangeBareMetal2InstancePasswordMsg();
        password.setUuid(uuid);
        password.setUsername("root");
        password.setPassword("new-password");
        // A freshly created instance's status is not Connected yet, so the password change is
        // refused.
        assertTrue(InstanceFixture.error(HostEnv.call(password)).contains("not Connected, cannot change its password"));

        APIReconnectBareMetal2InstanceMsg reconnect = new APIReconnectBareMetal2InstanceMsg();
        reconnect.setUuid(uuid);
        // Reconnect brings the agent to Connected; the same password message is then sent again
        // and succeeds.
        assertNull(InstanceFixture.error(HostEnv.call(reconnect)));
        assertNull(InstanceFixture.error(HostEnv.call(password)));
    }

    /** Reconnect sets the status from the agent; the ping tracker turns an instance whose agent does not answer Disconnected. */
    @Test
    void reconnectAndPingTracking() throws Exception {
        BareMetal2ChassisVO[] chassis = new BareMetal2ChassisVO[1];
        String uuid = runningInstance(chassis).getUuid();

        APIReconnectBareMetal2InstanceMsg reconnect = new APIReconnectBareMetal2InstanceMsg();
        reconnect.setUuid(uuid);
        APIReconnectBareMetal2InstanceEvent evt = HostEnv.call(reconnect);
        assertNull(InstanceFixture.error(evt));
        assertEquals(BareMetal2InstanceStatus.Connected, row(uuid).getStatus());
        assertNotNull(row(uuid).getAgentVersion());

        // an instance on the gateway that no gateway provisioned: its agent does not answer
        BareMetal2InstanceVO silent = InstanceFixture.instanceRow(VmInstanceState.Running, BareMetal2InstanceStatus.Connected);
        // instanceRow leaves the gateway and cluster empty, so they are set here and written back
        // with update.
        silent.setGatewayUuid(gw.gatewayUuid);
        silent.setClusterUuid(gw.clusterUuid);
        InstanceFixture.dbf().update(silent);

        BareMetal2InstancePingTracker tracker = HostEnv.bean(BareMetal2InstancePingTracker.class);
        // The silent row is tracked explicitly, and the interval is lowered to 2 so pings fall
        // within the 15 s wait below.
        tracker.track(silent.getUuid());
        BareMetal2GlobalConfig.BAREMETAL2_INSTANCE_PING_INTERVAL.updateValue(2);
        try {
            // Polls every 200 ms for at most 15 s until the silent row turns Disconnected; the
            // reconnected instance must stay Connected throughout.
            long deadline = System.currentTimeMillis() + 15000;
            while (row(silent.getUuid()).getStatus() != BareMetal2InstanceStatus.Disconnected && System.currentTimeMillis() < deadline) {
                Thread.sleep(200);
            }
            assertEquals(BareMetal2InstanceStatus.Disconnected, row(silent.getUuid()).getStatus());
            assertEquals(BareMetal2InstanceStatus.Connected, row(uuid).getStatus());
        } finally {
            tracker.untrack(silent.getUuid());
            BareMetal2GlobalConfig.BAREMETAL2_INSTANCE_PING_INTERVAL.updateValue(60);
        }
    }

    /**
     * runningInstance plus a reconnect, for tests that act through the instance's agent.
     */
    static String connectedInstance(BareMetal2ChassisVO[] chassis) throws Exception {
        String uuid = runningInstance(chassis).getUuid();
        APIReconnectBareMetal2InstanceMsg reconnect = new APIReconnectBareMetal2InstanceMsg();
        reconnect.setUuid(uuid);
        assertNull(InstanceFixture.error(HostEnv.call(reconnect)));
        return uuid;
    }

    /** Inspect the chassis through its instance's agent. */
    @Test
    void inspectChassisByInstance() throws Exception {
        BareMetal2ChassisVO[] chassis = new BareMetal2ChassisVO[1];
        String uuid = connectedInstance(chassis);

        APIInspectBareMetal2ChassisByInstanceMsg inspect = new APIInspectBareMetal2ChassisByInstanceMsg();
        inspect.setUuid(uuid);
        APIInspectBareMetal2ChassisByInstanceEvent evt = HostEnv.call(inspect);
        assertNull(InstanceFixture.error(evt));
        // The event carries a chassis inventory, which must be the chassis the instance runs on.
        assertEquals(chassis[0].getUuid(), evt.getInventory().getUuid());

    }

    /** Console access to a bare-metal instance through its gateway's console proxy. */
    @Test
    void consoleAccess() throws Exception {
        String uuid = connectedInstance(new BareMetal2ChassisVO[1]);

        APIRequestConsoleAccessMsg msg = new APIRequestConsoleAccessMsg();
        msg.setVmInstanceUuid(uuid);
        // Kept as Message so error() can read it before the cast to the event type.
        org.fenlario.header.message.Message m = HostEnv.call(msg);
        assertNull(InstanceFixture.error(m));
        APIRequestConsoleAccessEvent evt = (APIRequestConsoleAccessEvent) m;
        assertNotNull(evt.getInventory().getScheme());
        assertNotNull(evt.getInventory().getHostname());
        assertTrue(evt.getInventory().getPort() > 0);
    }

    /** The instance number quota of a normal account counts its instances; a create past it is refused. */
    @Test
    void instanceQuota() throws Exception {
        // A fresh account uuid with a quota row that caps baremetal2.num at 1.
        String account = Platform.getUuid();
        QuotaVO quota = new QuotaVO();
        quota.setIdentityUuid(account);
        quota.setName("baremetal2.num");
        quota.setValue(1);
        InstanceFixture.dbf().persist(quota);

        BareMetal2ChassisOfferingVO offering = InstanceFixture.offering(BareMetal2ProvisionType.Remote);
        // Two chassis, so the second create is not stopped by a lack of chassis and a failure
        // naming baremetal2.num comes from the quota.
        InstanceFixture.chassis(gw.zoneUuid, gw.clusterUuid, offering);
        InstanceFixture.chassis(gw.zoneUuid, gw.clusterUuid, offering);

        APICreateBareMetal2InstanceMsg first = createMsg(offering.getUuid());
        first.setSession(session(account));
        assertNull(InstanceFixture.error(HostEnv.call(first)));

        APICreateBareMetal2InstanceMsg second = createMsg(offering.getUuid());
        second.setSession(session(account));
        assertTrue(InstanceFixture.error(HostEnv.call(second)).contains("baremetal2.num"));
    }

    /** A normal account without a quota row of its own has the quota's default, and creates an instance. */
    @Test
    void instanceQuotaDefault() throws Exception {
        // One chassis and a session for a fresh account with no quota row; the create must succeed
        // under the default.
        BareMetal2ChassisOfferingVO offering = InstanceFixture.offering(BareMetal2ProvisionType.Remote);
        InstanceFixture.chassis(gw.zoneUuid, gw.clusterUuid, offering);
        APICreateBareMetal2InstanceMsg msg = createMsg(offering.getUuid());
        msg.setSession(session(Platform.getUuid()));
        assertNull(InstanceFixture.error(HostEnv.call(msg)));
    }

    /**
     * The account uuid is also used as the user uuid; only these two fields are set.
     */
    private static SessionInventory session(String accountUuid) {
        SessionInventory session = new SessionInventory();
        session.setAccountUuid(accountUuid);
        session.setUserUuid(accountUuid);
        return session;
    }

    /** Attach an instance's provision nic to a bonding of its chassis and detach it; refused for a Remote instance. */
    @Test
    void provisionNicBonding() throws Exception {
        // A Direct offering and a create without an image, then a reconnect before the bond
        // operations.
        BareMetal2ChassisOfferingVO offering = InstanceFixture.offering(BareMetal2ProvisionType.Direct);
        BareMetal2ChassisVO chassis = InstanceFixture.chassis(gw.zoneUuid, gw.clusterUuid, offering);
        APICreateBareMetal2InstanceMsg create = createMsg(offering.getUuid());
        create.setImageUuid(null);
        APICreateBareMetal2InstanceEvent created = HostEnv.call(create);
        assertNull(InstanceFixture.error(created));
        String uuid = created.getInventory().getUuid();
        APIReconnectBareMetal2InstanceMsg reconnect = new APIReconnectBareMetal2InstanceMsg();
        reconnect.setUuid(uuid);
        assertNull(InstanceFixture.error(HostEnv.call(reconnect)));

        // The bonding is written directly as a row on the Direct instance's chassis, mode 4, with
        // the instance's provision nic MAC as its slave.
        BareMetal2BondingVO bonding = new BareMetal2BondingVO();
        bonding.setUuid(Platform.getUuid());
        bonding.setChassisUuid(chassis.getUuid());
        bonding.setName("bond0");
        bonding.setMode(4);
        bonding.setSlaves(InstanceFixture.dbf().findByUuid(uuid, BareMetal2InstanceProvisionNicVO.class).getMac());
        InstanceFixture.dbf().persist(bonding);

        // A second instance, a Remote one; its attach to the Direct chassis's bonding must be
        // refused by provision type.
        String remote = connectedInstance(new BareMetal2ChassisVO[1]);
        APIAttachProvisionNicToBondingMsg refused = new APIAttachProvisionNicToBondingMsg();
        refused.setUuid(remote);
        // The provision nic uuid given is the instance uuid, matching the findByUuid lookups of
        // BareMetal2InstanceProvisionNicVO by instance uuid throughout this class.
        refused.setProvisionNicUuid(remote);
        refused.setBondingUuid(bonding.getUuid());
        String e = InstanceFixture.error(HostEnv.call(refused));
        assertTrue(e.contains("remote provision instance not support attach provision nic to bond"), e);

        APIAttachProvisionNicToBondingMsg attach = new APIAttachProvisionNicToBondingMsg();
        attach.setUuid(uuid);
        attach.setProvisionNicUuid(uuid);
        attach.setBondingUuid(bonding.getUuid());
        assertNull(InstanceFixture.error(HostEnv.call(attach)));
        // Attach creates a bonding-nic ref keyed by the provision nic uuid; the detach below must
        // remove it.
        assertTrue(Q.New(BareMetal2BondingNicRefVO.class).eq(BareMetal2BondingNicRefVO_.provisionNicUuid, uuid).isExists());

        APIDetachProvisionNicFromBondingMsg detach = new APIDetachProvisionNicFromBondingMsg();
        detach.setUuid(uuid);
        detach.setProvisionNicUuid(uuid);
        assertNull(InstanceFixture.error(HostEnv.call(detach)));
        assertFalse(Q.New(BareMetal2BondingNicRefVO.class).eq(BareMetal2BondingNicRefVO_.provisionNicUuid, uuid).isExists());

        // the nic is now in no bond: the agent's refusal to detach it again is answered, not left waiting
        APIDetachProvisionNicFromBondingMsg again = new APIDetachProvisionNicFromBondingMsg();
        again.setUuid(uuid);
        again.setProvisionNicUuid(uuid);
        // A 30 s timeout bounds the call, so a detach that gets no answer ends as an error instead
        // of waiting longer.
        again.setTimeout(TimeUnit.SECONDS.toMillis(30));
        e = InstanceFixture.error(HostEnv.call(again));
        assertTrue(e.contains("no nic to detach"), e);
    }
}
