/*
 * Integration tests that drive the baremetal2 chassis service end to end. Most calls go through
 * API messages sent with HostEnv.call, and allocation goes over the local cloud bus. Each outcome
 * is checked in up to three places: the returned event or reply, the reloaded database row, and
 * the BMC's own state read back with ChassisFixture.bmcState. Each test builds its own chassis, so
 * ports, names and MACs do not clash between tests. Global settings (ping interval, allocation
 * strategy) and gateways created by a test are restored or deleted in finally blocks. Work that
 * runs asynchronously, such as the ping tracker and the batch long job, is awaited by polling with
 * short sleeps.
 */
package org.fenlario.baremetal2.chassis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.fenlario.baremetal2.BareMetal2GlobalConfig;
import org.fenlario.baremetal2.HostEnv;
import org.fenlario.baremetal2.chassis.ipmi.APIAddBareMetal2IpmiChassisMsg;
import org.fenlario.baremetal2.chassis.ipmi.APIBatchAddBareMetal2IpmiChassisMsg;
import org.fenlario.baremetal2.chassis.ipmi.APICheckBareMetal2IpmiChassisConfigFileMsg;
import org.fenlario.baremetal2.chassis.ipmi.APICreateBareMetal2IpmiChassisHardwareInfoMsg;
import org.fenlario.baremetal2.chassis.ipmi.APIUpdateBareMetal2IpmiChassisMsg;
import org.fenlario.baremetal2.chassis.ipmi.AddBareMetal2IpmiChassisMsg;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisVO;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisVO_;
import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingVO;
import org.fenlario.baremetal2.gateway.GatewayFixture;
import org.fenlario.baremetal2.instance.APICreateBareMetal2InstanceEvent;
import org.fenlario.baremetal2.instance.APICreateBareMetal2InstanceMsg;
import org.fenlario.baremetal2.instance.APIReconnectBareMetal2InstanceMsg;
import org.fenlario.baremetal2.instance.BareMetal2InstanceStatus;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO_;
import org.fenlario.baremetal2.instance.InstanceFixture;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.tracker.PingTracker;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.longjob.LongJobState;
import org.fenlario.header.longjob.LongJobVO;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vo.ResourceVO_;
import org.junit.jupiter.api.Test;

class ChassisJobsTest {
    /**
     * Takes the state event as a plain string so a test can send one the service does not accept.
     * It returns the event whether it succeeded or not.
     */
    private static APIChangeBareMetal2ChassisStateEvent changeState(String uuid, String event) {
        APIChangeBareMetal2ChassisStateMsg msg = new APIChangeBareMetal2ChassisStateMsg();
        msg.setUuid(uuid);
        msg.setStateEvent(event);
        return HostEnv.call(msg);
    }

    @Test
    void changeStateDisablesAndEnablesAndRefusesAnUnknownEvent() throws Exception {
        BareMetal2IpmiChassisVO chassis = ChassisFixture.chassis();

        // The event's inventory reports the state as a string, while the row holds the enum, so
        // both are checked.
        APIChangeBareMetal2ChassisStateEvent evt = changeState(chassis.getUuid(), "disable");
        assertTrue(evt.isSuccess(), String.valueOf(evt.getError()));
        assertEquals("Disabled", evt.getInventory().getState());
        assertEquals(BareMetal2ChassisState.Disabled, ChassisFixture.reload(chassis).getState());

        evt = changeState(chassis.getUuid(), "enable");
        assertTrue(evt.isSuccess(), String.valueOf(evt.getError()));
        assertEquals(BareMetal2ChassisState.Enabled, ChassisFixture.reload(chassis).getState());

        // The refused event must name the bad value, and the reload proves a refused change leaves
        // the state Enabled.
        evt = changeState(chassis.getUuid(), "maintain");
        assertFalse(evt.isSuccess());
        assertTrue(evt.getError().toString().contains("maintain"), evt.getError().toString());
        assertEquals(BareMetal2ChassisState.Enabled, ChassisFixture.reload(chassis).getState());
    }

    @Test
    void updateChangesNameDescriptionIpmiPortAndPasswordAndRefusesATakenPort() throws Exception {
        BareMetal2IpmiChassisVO chassis = ChassisFixture.chassis();
        BareMetal2IpmiChassisVO other = ChassisFixture.chassis();
        // A second BMC port that accepts the password secret2, so the update's reachability check
        // passes with the new credentials.
        int newPort = ChassisFixture.bmc("secret2");

        APIUpdateBareMetal2IpmiChassisMsg msg = new APIUpdateBareMetal2IpmiChassisMsg();
        msg.setUuid(chassis.getUuid());
        msg.setName("renamed");
        msg.setDescription("rack 3");
        msg.setIpmiPort(newPort);
        msg.setIpmiPassword("secret2");
        APIUpdateBareMetal2ChassisEvent evt = HostEnv.call(msg);
        assertTrue(evt.isSuccess(), String.valueOf(evt.getError()));
        assertEquals("renamed", evt.getInventory().getName());
        BareMetal2IpmiChassisVO row = ChassisFixture.reload(chassis);
        assertEquals("renamed", row.getName());
        assertEquals("rack 3", row.getDescription());
        assertEquals(newPort, row.getIpmiPort());
        assertEquals("secret2", row.getIpmiPassword());

        // Only the port is sent, and it belongs to the other chassis, so the update is refused as
        // a duplicate.
        msg = new APIUpdateBareMetal2IpmiChassisMsg();
        msg.setUuid(chassis.getUuid());
        msg.setIpmiPort(other.getIpmiPort());
        evt = HostEnv.call(msg);
        assertFalse(evt.isSuccess());
        assertTrue(evt.getError().toString().contains("already exists"), evt.getError().toString());

        // A password the BMC rejects fails as unreachable, and the stored password stays secret2,
        // so nothing is written when the check fails.
        msg = new APIUpdateBareMetal2IpmiChassisMsg();
        msg.setUuid(chassis.getUuid());
        msg.setIpmiPassword("wrong");
        evt = HostEnv.call(msg);
        assertFalse(evt.isSuccess());
        assertTrue(evt.getError().toString().contains("Failed to reach the baremetal2 chassis"), evt.getError().toString());
        assertEquals("secret2", ChassisFixture.reload(chassis).getIpmiPassword());
    }

    /**
     * Asserts success first so callers can compare the returned status text directly, such as
     * "Chassis Power is off".
     */
    private static String powerStatus(BareMetal2IpmiChassisVO chassis) {
        APIGetBareMetal2ChassisPowerStatusMsg msg = new APIGetBareMetal2ChassisPowerStatusMsg();
        msg.setUuid(chassis.getUuid());
        APIGetBareMetal2ChassisPowerStatusReply reply = HostEnv.call(msg);
        assertTrue(reply.isSuccess(), String.valueOf(reply.getError()));
        return reply.getStatus();
    }

    private static APIEvent powerOn(BareMetal2IpmiChassisVO chassis, String bootDev) {
        APIPowerOnBareMetal2ChassisMsg msg = new APIPowerOnBareMetal2ChassisMsg();
        msg.setUuid(chassis.getUuid());
        msg.setBootDev(bootDev);
        return HostEnv.call(msg);
    }

    @Test
    void powerOnOffAndResetAreReadBackByPowerStatus() throws Exception {
        BareMetal2IpmiChassisVO chassis = ChassisFixture.chassis();
        // A freshly created chassis reads as powered off on its BMC.
        assertEquals("Chassis Power is off", powerStatus(chassis));

        // The event carries the enum name POWER_ON, while the BMC records the disk boot device as
        // "disk efiboot".
        APIPowerOnBareMetal2ChassisEvent on = (APIPowerOnBareMetal2ChassisEvent) powerOn(chassis, "disk");
        assertTrue(on.isSuccess(), String.valueOf(on.getError()));
        assertEquals("POWER_ON", on.getInventory().getPowerStatus());
        assertEquals("Chassis Power is on", powerStatus(chassis));
        assertEquals("disk efiboot", ChassisFixture.bmcState(chassis, "bootdev"));

        APIPowerOffBareMetal2ChassisMsg off = new APIPowerOffBareMetal2ChassisMsg();
        off.setUuid(chassis.getUuid());
        APIPowerOffBareMetal2ChassisEvent offEvt = HostEnv.call(off);
        assertTrue(offEvt.isSuccess(), String.valueOf(offEvt.getError()));
        assertEquals("Chassis Power is off", powerStatus(chassis));
        // Power off is checked both on the BMC and in the row's power status.
        assertEquals(BareMetal2ChassisPowerStatus.POWER_OFF, ChassisFixture.reload(chassis).getPowerStatus());

        // Reset from the off state leaves the chassis on, and the row follows with POWER_ON.
        APIPowerResetBareMetal2ChassisMsg reset = new APIPowerResetBareMetal2ChassisMsg();
        reset.setUuid(chassis.getUuid());
        reset.setBootDev("disk");
        APIPowerResetBareMetal2ChassisEvent resetEvt = HostEnv.call(reset);
        assertTrue(resetEvt.isSuccess(), String.valueOf(resetEvt.getError()));
        assertEquals("Chassis Power is on", powerStatus(chassis));
        assertEquals(BareMetal2ChassisPowerStatus.POWER_ON, ChassisFixture.reload(chassis).getPowerStatus());
    }

    @Test
    void ipxePowerOnNeedsAGatewayAndAWrongBmcPasswordFails() throws Exception {
        // This chassis sits in a cluster with no gateway, so an ipxe boot is refused before the
        // BMC is touched.
        BareMetal2IpmiChassisVO lonely = ChassisFixture.chassis();
        APIEvent refused = powerOn(lonely, "ipxe");
        assertFalse(refused.isSuccess());
        assertTrue(refused.getError().toString().contains("there is no baremetal2 gateway found"), refused.getError().toString());

        GatewayFixture gw = GatewayFixture.create();
        try {
            ClusterVO cluster = ChassisFixture.dbf().findByUuid(gw.clusterUuid, ClusterVO.class);
            // Created in the gateway's own cluster, so the ipxe power on can find a gateway.
            BareMetal2IpmiChassisVO chassis = ChassisFixture.chassis(cluster, ChassisFixture.PASSWORD);
            APIEvent on = powerOn(chassis, "ipxe");
            assertTrue(on.isSuccess(), String.valueOf(on.getError()));
            // The ipxe boot device is set on the BMC as "pxe efiboot", and the power is on.
            assertEquals("pxe efiboot", ChassisFixture.bmcState(chassis, "bootdev"));
            assertEquals("on", ChassisFixture.bmcState(chassis, "power"));
        } finally {
            // The gateway is deleted even when an assertion above fails, so later tests do not
            // find it.
            gw.deleteGateway();
        }

        // A chassis whose stored password the BMC rejects fails to power on, and its row is marked
        // POWER_UNKNOWN.
        BareMetal2IpmiChassisVO wrong = ChassisFixture.chassis(ChassisFixture.cluster(), "not-the-bmc-password");
        APIEvent failed = powerOn(wrong, "disk");
        assertFalse(failed.isSuccess());
        assertTrue(failed.getError().toString().contains("Failed to remotely power on chassis[uuid:" + wrong.getUuid()), failed.getError().toString());
        assertEquals(BareMetal2ChassisPowerStatus.POWER_UNKNOWN, ChassisFixture.reload(wrong).getPowerStatus());
    }

    /**
     * Builds the API add message. The name includes the port so each added chassis has a distinct
     * name, and the address is a parameter so an invalid one can be tried.
     */
    private static APIAddBareMetal2IpmiChassisMsg addMsg(ClusterVO cluster, String address, int port) {
        APIAddBareMetal2IpmiChassisMsg msg = new APIAddBareMetal2IpmiChassisMsg();
        msg.setName("added-" + port);
        msg.setClusterUuid(cluster.getUuid());
        msg.setIpmiAddress(address);
        msg.setIpmiPort(port);
        msg.setIpmiUsername(ChassisFixture.USER);
        msg.setIpmiPassword(ChassisFixture.PASSWORD);
        return msg;
    }

    @Test
    void addIsRefusedByTheLicenceAndTheFactoryWritesTheRowBehindIt() throws Exception {
        ClusterVO cluster = ChassisFixture.cluster();
        int port = ChassisFixture.bmc();
        // The API add is refused by the licence check; the error carries the code and the module
        // name.
        APIAddBareMetal2ChassisEvent evt = HostEnv.call(addMsg(cluster, "127.0.0.1", port));
        assertFalse(evt.isSuccess());
        assertTrue(evt.getError().toString().contains("LICENSE_NOT_PERMITTED"), evt.getError().toString());
        assertTrue(evt.getError().toString().contains("elastic-baremetal"), evt.getError().toString());
        // No row exists for the port after the refusal.
        assertFalse(Q.New(BareMetal2IpmiChassisVO.class).eq(BareMetal2IpmiChassisVO_.ipmiPort, port).isExists());

        // ChassisFixture.create writes the row through the factory, outside the API path that the
        // licence check refused.
        BareMetal2IpmiChassisVO row = ChassisFixture.create(cluster, ChassisFixture.addMsg(cluster, port, ChassisFixture.PASSWORD));
        assertEquals("IPMI", row.getType());
        assertEquals("127.0.0.1", row.getIpmiAddress());
        assertEquals(port, row.getIpmiPort());
        assertEquals(ChassisFixture.USER, row.getIpmiUsername());
        assertEquals(ChassisFixture.PASSWORD, row.getIpmiPassword());
        assertEquals(cluster.getUuid(), row.getClusterUuid());
        // The zone is taken from the cluster, not from the message.
        assertEquals(cluster.getZoneUuid(), row.getZoneUuid());
        assertNotNull(row.getCreateDate());

        // With the row present, the same address and port now fail with the duplicate message.
        evt = HostEnv.call(addMsg(cluster, "127.0.0.1", port));
        assertFalse(evt.isSuccess());
        assertTrue(evt.getError().toString().contains("has already been created"), evt.getError().toString());

        // A host name is not accepted as an IPMI address; the port is fresh so only the address
        // can be at fault.
        evt = HostEnv.call(addMsg(cluster, "bmc.example", ChassisFixture.bmc()));
        assertFalse(evt.isSuccess());
        assertTrue(evt.getError().toString().contains("IPMI Address bmc.example is not valid"), evt.getError().toString());
    }

    @SuppressWarnings("unchecked")
    private static boolean tracked(String uuid) throws Exception {
        Field field = PingTracker.class.getDeclaredField("resourceUuids");
        field.setAccessible(true);
        return ((Set<String>) field.get(HostEnv.bean(BareMetal2ChassisPingTracker.class))).contains(uuid);
    }

    @Test
    void deleteRemovesTheChassisWithItsDevicesAndStopsTrackingIt() throws Exception {
        BareMetal2IpmiChassisVO chassis = ChassisFixture.chassis();
        // Tracking is started by hand so the test can prove that delete stops it.
        HostEnv.bean(BareMetal2ChassisPingTracker.class).track(chassis.getUuid());
        BareMetal2ChassisNicVO nic = ChassisFixture.nic(chassis, "eth0", "52:54:00:aa:00:01");
        BareMetal2ChassisDiskVO disk = new BareMetal2ChassisDiskVO();
        disk.setUuid(Platform.getUuid());
        disk.setChassisUuid(chassis.getUuid());
        // 1L << 40 is 1099511627776 bytes, a 1 TiB disk.
        disk.setDiskSize(1L << 40);
        disk.setType("SSD");
        ChassisFixture.dbf().persist(disk);
        BareMetal2ChassisPciDeviceVO pci = ChassisFixture.pciDevice(chassis, new BareMetal2ChassisPciDeviceVO());
        // A GPU device row is created through the same pciDevice helper, as a
        // BareMetal2ChassisGpuDeviceVO.
        BareMetal2ChassisPciDeviceVO gpu = ChassisFixture.pciDevice(chassis, new BareMetal2ChassisGpuDeviceVO());
        BareMetal2BondingVO bond = ChassisFixture.bonding(chassis, "bond0", nic.getMac());
        // Precondition: the chassis is tracked before the delete.
        assertTrue(tracked(chassis.getUuid()));

        APIDeleteBareMetal2ChassisMsg msg = new APIDeleteBareMetal2ChassisMsg();
        msg.setUuid(chassis.getUuid());
        APIDeleteBareMetal2ChassisEvent evt = HostEnv.call(msg);
        assertTrue(evt.isSuccess(), String.valueOf(evt.getError()));

        DatabaseFacade dbf = ChassisFixture.dbf();
        // The chassis row and every device row attached to it (NIC, disk, PCI, GPU, bonding) must
        // be gone after the delete.
        assertNull(dbf.findByUuid(chassis.getUuid(), BareMetal2ChassisVO.class));
        assertNull(dbf.findByUuid(nic.getUuid(), BareMetal2ChassisNicVO.class));
        assertNull(dbf.findByUuid(disk.getUuid(), BareMetal2ChassisDiskVO.class));
        assertNull(dbf.findByUuid(pci.getUuid(), BareMetal2ChassisPciDeviceVO.class));
        assertNull(dbf.findByUuid(gpu.getUuid(), BareMetal2ChassisGpuDeviceVO.class));
        assertNull(dbf.findByUuid(bond.getUuid(), BareMetal2BondingVO.class));
        // The deleted chassis is no longer in the ping tracker's set.
        assertFalse(tracked(chassis.getUuid()));
    }

    @Test
    void updatePciDeviceChangesItsNameAndDescription() throws Exception {
        BareMetal2IpmiChassisVO chassis = ChassisFixture.chassis();
        // Updating a GPU device shows the PCI device update also applies to GPU rows.
        BareMetal2ChassisPciDeviceVO gpu = ChassisFixture.pciDevice(chassis, new BareMetal2ChassisGpuDeviceVO());

        APIUpdateBareMetal2ChassisPciDeviceMsg msg = new APIUpdateBareMetal2ChassisPciDeviceMsg();
        msg.setUuid(gpu.getUuid());
        msg.setName("gpu-a");
        msg.setDescription("for rendering");
        APIUpdateBareMetal2ChassisPciDeviceEvent evt = HostEnv.call(msg);
        assertTrue(evt.isSuccess(), String.valueOf(evt.getError()));
        assertEquals("gpu-a", evt.getInventory().getName());
        BareMetal2ChassisPciDeviceVO row = ChassisFixture.dbf().findByUuid(gpu.getUuid(), BareMetal2ChassisPciDeviceVO.class);
        assertEquals("gpu-a", row.getName());
        assertEquals("for rendering", row.getDescription());
    }

    /**
     * Every bonding made here uses mode 4. Slaves is a comma-joined list of NIC MACs, passed as
     * given.
     */
    private static APIEvent createBonding(BareMetal2ChassisVO chassis, String name, String slaves) {
        APICreateBareMetal2BondingMsg msg = new APICreateBareMetal2BondingMsg();
        msg.setChassisUuid(chassis.getUuid());
        msg.setName(name);
        msg.setMode(4);
        msg.setSlaves(slaves);
        return HostEnv.call(msg);
    }

    @Test
    void bondingsAreCreatedAndUnreferencedOnesCleanedUpAndDuplicatesRefused() throws Exception {
        BareMetal2IpmiChassisVO chassis = ChassisFixture.chassis();
        BareMetal2ChassisNicVO eth0 = ChassisFixture.nic(chassis, "eth0", "52:54:00:bb:00:01");
        BareMetal2ChassisNicVO eth1 = ChassisFixture.nic(chassis, "eth1", "52:54:00:bb:00:02");
        BareMetal2ChassisNicVO eth2 = ChassisFixture.nic(chassis, "eth2", "52:54:00:bb:00:03");
        BareMetal2ChassisNicVO eth3 = ChassisFixture.nic(chassis, "eth3", "52:54:00:bb:00:04");

        // bond0 takes eth0 and eth1, and the row keeps the slaves string exactly as sent.
        APICreateBareMetal2BondingEvent created = (APICreateBareMetal2BondingEvent) createBonding(chassis, "bond0", eth0.getMac() + "," + eth1.getMac());
        assertTrue(created.isSuccess(), String.valueOf(created.getError()));
        BareMetal2BondingVO bond0 = ChassisFixture.dbf().findByUuid(created.getInventory().getUuid(), BareMetal2BondingVO.class);
        assertEquals(chassis.getUuid(), bond0.getChassisUuid());
        assertEquals(4, bond0.getMode());
        assertEquals(eth0.getMac() + "," + eth1.getMac(), bond0.getSlaves());

        // A second bond0 is refused even though eth2 and eth3 are free, so names are unique per
        // chassis.
        APIEvent refused = createBonding(chassis, "bond0", eth2.getMac() + "," + eth3.getMac());
        assertTrue(refused.getError().toString().contains("bond name bond0 has been existed"), String.valueOf(refused.getError()));
        // bond1 is refused because eth1 already belongs to bond0.
        refused = createBonding(chassis, "bond1", eth1.getMac() + "," + eth2.getMac());
        assertTrue(refused.getError().toString().contains("nic with mac:" + eth1.getMac() + " has been bonded"), String.valueOf(refused.getError()));

        // bond1 is written through the fixture, bypassing the API checks, and given a NIC ref row
        // so that it counts as referenced.
        BareMetal2BondingVO bond1 = ChassisFixture.bonding(chassis, "bond1", eth2.getMac() + "," + eth3.getMac());
        BareMetal2BondingNicRefVO ref = new BareMetal2BondingNicRefVO();
        ref.setBondingUuid(bond1.getUuid());
        ChassisFixture.dbf().persist(ref);

        // Cleanup removes bond0, which has no ref row, and keeps bond1, which has one.
        APICleanUpBareMetal2BondingMsg cleanUp = new APICleanUpBareMetal2BondingMsg();
        cleanUp.setChassisUuid(chassis.getUuid());
        APICleanUpBaremetal2BondingEvent cleaned = HostEnv.call(cleanUp);
        assertTrue(cleaned.isSuccess(), String.valueOf(cleaned.getError()));
        assertNull(ChassisFixture.dbf().findByUuid(bond0.getUuid(), BareMetal2BondingVO.class));
        assertNotNull(ChassisFixture.dbf().findByUuid(bond1.getUuid(), BareMetal2BondingVO.class));
    }

    /**
     * Builds a CSV with a header and two chassis rows, then Base64-encodes it as UTF-8. port2 is a
     * string so a test can pass a value that is not a valid port.
     */
    private static String configFile(ClusterVO cluster, int port1, String port2) {
        return Base64.getEncoder().encodeToString(("Name(name)*,IPMI Address(ipmiAddress)*,IPMI Port(ipmiPort),IPMI Username(ipmiUsername)*,IPMI Password(ipmiPassword)*,Cluster(clusterUuid)*\n"
                + "rack-a,127.0.0.1," + port1 + "," + ChassisFixture.USER + "," + ChassisFixture.PASSWORD + "," + cluster.getUuid() + "\n"
                + "rack-b,127.0.0.1," + port2 + "," + ChassisFixture.USER + "," + ChassisFixture.PASSWORD + "," + cluster.getUuid() + "\n").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void configFileIsCheckedAndBatchAddIsRefusedPerChassisByTheLicence() throws Exception {
        ClusterVO cluster = ChassisFixture.cluster();
        int port1 = ChassisFixture.bmc();
        int port2 = ChassisFixture.bmc();

        APICheckBareMetal2IpmiChassisConfigFileMsg check = new APICheckBareMetal2IpmiChassisConfigFileMsg();
        check.setChassisInfo(configFile(cluster, port1, String.valueOf(port2)));
        APICheckBareMetal2ChassisConfigFileReply checked = HostEnv.call(check);
        assertTrue(checked.isSuccess(), String.valueOf(checked.getError()));

        check.setChassisInfo(configFile(cluster, port1, "70000"));
        checked = HostEnv.call(check);
        assertFalse(checked.isSuccess());
        assertTrue(checked.getError().toString().contains("line 3"), checked.getError().toString());

        APIBatchAddBareMetal2IpmiChassisMsg batch = new APIBatchAddBareMetal2IpmiChassisMsg();
        batch.setChassisInfo(configFile(cluster, port1, String.valueOf(port2)));
        batch.setLongJobName("batch-" + port1);
        // The batch call itself succeeds; the adds run later as a long job named after port1.
        APIBatchAddBareMetal2ChassisEvent evt = HostEnv.call(batch);
        assertTrue(evt.isSuccess(), String.valueOf(evt.getError()));

        LongJobVO job = null;
        // Polls up to 100 times at 100 ms, about 10 s, until the job exists and has left Running.
        // If it never appears, job stays null and the assertion below throws.
        for (int i = 0; i < 100 && (job == null || job.getState() == LongJobState.Running); i++) {
            Thread.sleep(100);
            job = Q.New(LongJobVO.class).eq(ResourceVO_.resourceName, "batch-" + port1).find();
        }
        // The job as a whole reports Succeeded even though every chassis inside it was refused.
        assertEquals(LongJobState.Succeeded, job.getState());
        String result = job.getJobResult();
        // The result mentions both ports, so each row of the file was attempted.
        assertTrue(result.contains("\"ipmiPort\":" + port1) && result.contains("\"ipmiPort\":" + port2), result);
        // Counts occurrences of the code: split with limit -1 keeps trailing empty pieces, so the
        // count is pieces minus one. For example, two codes give three pieces, so the count is 2.
        assertEquals(2, result.split("\"code\":\"LICENSE_NOT_PERMITTED\"", -1).length - 1, result);
        // No chassis row was written by the batch.
        assertFalse(Q.New(BareMetal2IpmiChassisVO.class).eq(BareMetal2IpmiChassisVO_.ipmiPort, port1).isExists());
    }

    /**
     * Polls up to 80 times at 100 ms, about 8 s. status starts as null, so at least one read
     * always happens. The last value read is returned, so a failing assertion shows what was
     * actually seen.
     */
    private static BareMetal2ChassisPowerStatus waitForPowerStatus(BareMetal2ChassisVO chassis, BareMetal2ChassisPowerStatus expected) throws Exception {
        BareMetal2ChassisPowerStatus status = null;
        for (int i = 0; i < 80 && status != expected; i++) {
            Thread.sleep(100);
            status = ChassisFixture.reload(chassis).getPowerStatus();
        }
        return status;
    }

    @Test
    void pingTrackerReadsThePowerStatusOnItsIntervalAndMarksASilentBmcUnknown() throws Exception {
        BareMetal2IpmiChassisVO chassis = ChassisFixture.chassis();
        // Powers the BMC on with ipmitool directly, outside the service, so the row can only learn
        // of it through the ping tracker.
        Process on = new ProcessBuilder("ipmitool", "-I", "lanplus", "-H", "127.0.0.1", "-p", String.valueOf(chassis.getIpmiPort()),
                "-U", ChassisFixture.USER, "-P", ChassisFixture.PASSWORD, "chassis", "power", "on").start();
        assertEquals(0, on.waitFor());

        // A short ping interval lets the tracker run several times within the 8 s polling window.
        BareMetal2GlobalConfig.BAREMETAL2_CHASSIS_PING_INTERVAL.updateValue(2);
        try {
            HostEnv.bean(BareMetal2ChassisPingTracker.class).track(chassis.getUuid());
            assertEquals(BareMetal2ChassisPowerStatus.POWER_ON, waitForPowerStatus(chassis, BareMetal2ChassisPowerStatus.POWER_ON));

            // the BMC moves away: its address and port answer no more
            SQL.New(BareMetal2IpmiChassisVO.class).eq(ResourceVO_.uuid, chassis.getUuid())
                    .set(BareMetal2IpmiChassisVO_.ipmiPort, 1).update();
            // Port 1 does not answer, so the tracker's next reads fail and the row turns
            // POWER_UNKNOWN.
            assertEquals(BareMetal2ChassisPowerStatus.POWER_UNKNOWN, waitForPowerStatus(chassis, BareMetal2ChassisPowerStatus.POWER_UNKNOWN));
        } finally {
            // Untracking and restoring the interval to 60 keep the faster pinging from reaching
            // other tests.
            HostEnv.bean(BareMetal2ChassisPingTracker.class).untrack(chassis.getUuid());
            BareMetal2GlobalConfig.BAREMETAL2_CHASSIS_PING_INTERVAL.updateValue(60);
        }
    }

    @Test
    void hardwareInfoFromAFileMakesTheDevicesAndTheMatchingOffering() throws Exception {
        ClusterVO cluster = ChassisFixture.cluster();
        // hardware info finds its chassis by IPMI address alone, so this chassis has one of its own
        AddBareMetal2IpmiChassisMsg amsg = ChassisFixture.addMsg(cluster, ChassisFixture.bmc(), ChassisFixture.PASSWORD);
        amsg.setIpmiAddress("127.0.8." + (amsg.getIpmiPort() % 250 + 1));
        BareMetal2IpmiChassisVO chassis = ChassisFixture.create(cluster, amsg);

        APICreateBareMetal2IpmiChassisHardwareInfoMsg msg = new APICreateBareMetal2IpmiChassisHardwareInfoMsg();
        msg.setIpmiAddress(chassis.getIpmiAddress());
        msg.setIpmiPort(chassis.getIpmiPort());
        // macs of its own: other tests sync the same file into their chassis
        String mac = String.format("52:54:%02x:%02x", chassis.getIpmiPort() / 256 % 256, chassis.getIpmiPort() % 256);
        // Replaces the file's "52:54:00:1a" prefix with that value, so the NICs created here do
        // not collide with those of other runs.
        msg.setHardwareInfo(new String(Files.readAllBytes(Paths.get("stubs/agent/hardware-info.json"))).replace("52:54:00:1a", mac));
        APICreateBareMetal2ChassisHardwareReply reply = HostEnv.call(msg);
        assertTrue(reply.isSuccess(), String.valueOf(reply.getError()));

        BareMetal2IpmiChassisVO row = ChassisFixture.reload(chassis);
        // The file yields 2 NICs and 1 disk on the chassis.
        assertEquals(2, row.getChassisNics().size());
        assertEquals(1, row.getChassisDisks().size());
        // The PCI query counts 2 rows for the chassis, and the GPU query counts 1.
        assertEquals(2L, Q.New(BareMetal2ChassisPciDeviceVO.class).eq(BareMetal2ChassisPciDeviceVO_.chassisUuid, chassis.getUuid()).count());
        assertEquals(1L, Q.New(BareMetal2ChassisGpuDeviceVO.class).eq(BareMetal2ChassisPciDeviceVO_.chassisUuid, chassis.getUuid()).count());
        assertNotNull(row.getChassisOffering());
        // An offering was matched to the chassis, with the 20 CPUs found in the file.
        assertEquals(Integer.valueOf(20), row.getChassisOffering().getCpuNum());

        // convert info sets the status of the chassis's instance; a status it does not know is an error
        BareMetal2InstanceVO instance = InstanceFixture.instanceRow(VmInstanceState.Running, BareMetal2InstanceStatus.Converting);
        instance.setChassisUuid(chassis.getUuid());
        ChassisFixture.dbf().update(instance);
        // A known status in the convert info is copied to the instance.
        msg.setConvertInfo("{\"status\":\"Converted\"}");
        reply = HostEnv.call(msg);
        assertTrue(reply.isSuccess(), String.valueOf(reply.getError()));
        assertEquals(BareMetal2InstanceStatus.Converted, ChassisFixture.dbf().reload(instance).getStatus());
        // An unknown status makes the call fail, and the error names the status.
        msg.setConvertInfo("{\"status\":\"Finished\"}");
        msg.setTimeout(30000);
        reply = HostEnv.call(msg);
        assertTrue(String.valueOf(reply.getError()).contains("Finished"), String.valueOf(reply.getError()));
        // The instance row is removed so the chassis is left without an instance.
        ChassisFixture.dbf().remove(instance);
    }

    private static AllocateBareMetal2ChassisReply allocate(String chassisUuid) throws Exception {
        // An internal message, not an API one, so it is routed to the chassis service by service
        // id and sent over the bus.
        AllocateBareMetal2ChassisMsg msg = new AllocateBareMetal2ChassisMsg();
        msg.setRequiredChassisUuid(chassisUuid);
        CloudBus bus = HostEnv.bean(CloudBus.class);
        bus.makeLocalServiceId(msg, BareMetal2ChassisConstant.SERVICE_ID);
        CompletableFuture<MessageReply> reply = new CompletableFuture<>();
        // The callback completes the future with whatever reply comes back, success or error.
        bus.send(msg, new CloudBusCallBack(null) {
            @Override
            public void run(MessageReply r) {
                reply.complete(r);
            }
        });
        // Waits up to 10 s; if no reply arrives, get throws a TimeoutException and the test fails.
        return (AllocateBareMetal2ChassisReply) reply.get(10, TimeUnit.SECONDS);
    }

    /** Allocation marks the chosen chassis Allocated; Specified takes only an Available one; an unknown strategy fails. */
    @Test
    void allocationMarksTheChassisAllocatedAndFollowsTheStrategySetting() throws Exception {
        BareMetal2IpmiChassisVO chassis = ChassisFixture.chassis();
        // The status is set to Available directly, since the Specified strategy takes only an
        // Available chassis.
        SQL.New(BareMetal2ChassisVO.class).eq(ResourceVO_.uuid, chassis.getUuid())
                .set(BareMetal2ChassisAO_.status, BareMetal2ChassisStatus.Available).update();
        try {
            BareMetal2GlobalConfig.BAREMETAL2_CHASSIS_ALLOCATION_STRATEGY.updateValue("Specified");
            AllocateBareMetal2ChassisReply reply = allocate(chassis.getUuid());
            assertTrue(reply.isSuccess(), String.valueOf(reply.getError()));
            assertEquals(chassis.getUuid(), reply.getChassis().getUuid());
            assertEquals(BareMetal2ChassisStatus.Allocated, ChassisFixture.reload(chassis).getStatus());

            // The chassis is now Allocated, so asking for it again fails as not available.
            reply = allocate(chassis.getUuid());
            assertTrue(reply.getError().getDetails().contains("not available"), String.valueOf(reply.getError()));

            // Nearest is not a strategy the allocator accepts, so the request fails.
            BareMetal2GlobalConfig.BAREMETAL2_CHASSIS_ALLOCATION_STRATEGY.updateValue("Nearest");
            reply = allocate(chassis.getUuid());
            assertTrue(reply.getError().getDetails().contains("Unsupported allocation strategy"), String.valueOf(reply.getError()));
        } finally {
            // Random is restored whatever happens above, so other tests allocate as before.
            BareMetal2GlobalConfig.BAREMETAL2_CHASSIS_ALLOCATION_STRATEGY.updateValue("Random");
        }
    }

    /**
     * Asserts success and that the returned inventory is for the requested chassis, then returns
     * the event so callers can read its status.
     */
    private static APIInspectBareMetal2ChassisEvent inspect(String chassisUuid) {
        APIInspectBareMetal2ChassisMsg msg = new APIInspectBareMetal2ChassisMsg();
        msg.setUuid(chassisUuid);
        APIInspectBareMetal2ChassisEvent evt = HostEnv.call(msg);
        assertTrue(evt.isSuccess(), String.valueOf(evt.getError()));
        assertEquals(chassisUuid, evt.getInventory().getUuid());
        return evt;
    }

    /**
     * Inspect goes through the instance on the chassis when its agent is Connected and at least 2.0.8;
     * with an older agent it keeps the reboot strategy: the instance is stopped and the chassis boots from the network.
     */
    @Test
    void inspectGoesThroughANewEnoughInstanceAgentElseRebootsTheChassisFromTheNetwork() throws Exception {
        GatewayFixture gw = GatewayFixture.create();
        try {
            InstanceFixture.primaryStorage(gw.zoneUuid, gw.clusterUuid);
            BareMetal2ChassisOfferingVO offering = InstanceFixture.offering(BareMetal2ProvisionType.Remote);
            // The chassis is reloaded so it is read as an IPMI chassis row with BMC details that
            // bmcState can use.
            BareMetal2IpmiChassisVO chassis = ChassisFixture.reload(InstanceFixture.chassis(gw.zoneUuid, gw.clusterUuid, offering));
            APICreateBareMetal2InstanceMsg create = new APICreateBareMetal2InstanceMsg();
            create.setName("bm");
            create.setImageUuid(InstanceFixture.image());
            create.setClusterUuid(gw.clusterUuid);
            create.setChassisOfferingUuid(offering.getUuid());
            APICreateBareMetal2InstanceEvent created = GatewayFixture.ok(HostEnv.call(create));
            String bm = created.getInventory().getUuid();
            APIReconnectBareMetal2InstanceMsg reconnect = new APIReconnectBareMetal2InstanceMsg();
            reconnect.setUuid(bm);
            // The reconnect is done before inspecting, so the instance's agent is Connected.
            GatewayFixture.ok(HostEnv.call(reconnect));
            // The boot device is recorded before the first inspect, to prove that an in-place
            // inspect leaves it unchanged.
            String bootdev = ChassisFixture.bmcState(chassis, "bootdev");

            // a Linux instance with a Connected 2.1.0 agent: the chassis is inspected in place
            inspect(chassis.getUuid());
            // The in-place inspect leaves the instance Running and the chassis Allocated.
            assertEquals(VmInstanceState.Running, ChassisFixture.dbf().findByUuid(bm, BareMetal2InstanceVO.class).getState());
            assertEquals(BareMetal2ChassisStatus.Allocated, ChassisFixture.reload(chassis).getStatus());
            assertEquals(bootdev, ChassisFixture.bmcState(chassis, "bootdev"));

            // Agent version 2.0.7 is below 2.0.8, so the next inspect takes the reboot path.
            SQL.New(BareMetal2InstanceVO.class).eq(ResourceVO_.uuid, bm).set(BareMetal2InstanceVO_.agentVersion, "2.0.7").update();
            // The reboot path stops the instance, sets a network boot on the BMC and powers the
            // chassis on, leaving the chassis in IPxeBooting.
            assertEquals("IPxeBooting", inspect(chassis.getUuid()).getInventory().getStatus());
            assertEquals(VmInstanceState.Stopped, ChassisFixture.dbf().findByUuid(bm, BareMetal2InstanceVO.class).getState());
            assertEquals("pxe efiboot", ChassisFixture.bmcState(chassis, "bootdev"));
            assertEquals("on", ChassisFixture.bmcState(chassis, "power"));
        } finally {
            gw.deleteGateway();
        }
    }
}
