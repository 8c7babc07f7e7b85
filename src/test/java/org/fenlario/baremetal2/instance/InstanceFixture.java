/*
 * Builds the database rows and bus calls that the instance job tests start from: chassis
 * offerings, IPMI chassis with two nics each, a Ceph primary storage, an image, and bare instance
 * or VM rows. Each builder makes a fresh uuid and derives its name from that uuid or from a port,
 * so repeated calls in one run don't clash. chassis() appends each BMC's address, port and
 * credentials to the bmcs file under IPMITOOL_STUB_DIR, and power() reads a per-BMC state file
 * under that same directory, so both must resolve the same environment value. All database access
 * goes through dbf(), which fetches DatabaseFacade from HostEnv on every call.
 */
package org.fenlario.baremetal2.instance;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.fenlario.baremetal2.HostEnv;
import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisBootMode;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisNicVO;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisPowerStatus;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisState;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisStatus;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.baremetal2.chassis.ipmi.AddBareMetal2IpmiChassisMsg;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisFactory;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisVO;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingState;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingVO;
import org.fenlario.header.image.APIAddImageEvent;
import org.fenlario.header.image.APIAddImageMsg;
import org.fenlario.header.storage.primary.PrimaryStorageClusterRefVO;
import org.fenlario.header.storage.primary.PrimaryStorageVO;
import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vm.VmInstanceVO;

/**
 * Rows and helpers shared by the instance job tests.
 */
public class InstanceFixture {
    /**
     * Next BMC port handed out by chassis(). The start depends on the process id, so separate test
     * JVMs begin at different ports: for pid 12345, 12345 % 5000 = 2345, times 4 is 9380, so the
     * start is 39380. The start always lies in 30000..49996, and getAndIncrement keeps ports
     * distinct across threads in one JVM.
     */
    private static final AtomicInteger nextPort = new AtomicInteger(30000 + (int) (ProcessHandle.current().pid() % 5000) * 4);

    /** An Enabled UEFI offering of the given provision type. */
    public static BareMetal2ChassisOfferingVO offering(BareMetal2ProvisionType type) {
        BareMetal2ChassisOfferingVO vo = new BareMetal2ChassisOfferingVO();
        vo.setUuid(Platform.getUuid());
        vo.setName("offering-" + vo.getUuid().substring(0, 6));
        vo.setArchitecture("x86_64");
        vo.setCpuNum(8);
        // 16L << 30 is 16 GiB in bytes (17179869184); the long literal keeps the shift from
        // overflowing int.
        vo.setMemorySize(16L << 30);
        vo.setBootMode(BareMetal2ChassisBootMode.UEFI);
        vo.setProvisionType(type);
        vo.setState(BareMetal2ChassisOfferingState.Enabled);
        // Returns the row as read back after the insert, which callers then pass to chassis().
        return dbf().persistAndRefresh(vo);
    }

    /**
     * An IPMI chassis of the offering, Available with its hardware info (a provision nic and a
     * second nic), as the add job and the inspection leave it; its BMC is known to the ipmitool
     * stand-in.
     */
    public static BareMetal2ChassisVO chassis(String zoneUuid, String clusterUuid, BareMetal2ChassisOfferingVO offering) throws IOException {
        // The port names the chassis, identifies its BMC, and supplies the two bytes of the nic
        // MACs below, so each chassis in one JVM gets distinct values for all three.
        int port = nextPort.getAndIncrement();
        // Created if absent; it uses the same default as power(), so the two agree when the
        // variable is unset.
        Path dir = Paths.get(System.getenv().getOrDefault("IPMITOOL_STUB_DIR", "/tmp/ipmitool-stub"));
        Files.createDirectories(dir);
        try (FileWriter w = new FileWriter(dir.resolve("bmcs").toFile(), true)) {
            w.write(String.format("127.0.0.1 %d admin password%n", port));
        }
        // The add message is never sent on the bus; it only carries the IPMI address, port and
        // credentials to the factory together with the prepared row. Its credentials match the
        // line just written to bmcs.
        AddBareMetal2IpmiChassisMsg amsg = new AddBareMetal2IpmiChassisMsg();
        amsg.setName("chassis-" + port);
        amsg.setClusterUuid(clusterUuid);
        amsg.setProvisionType(offering.getProvisionType());
        amsg.setIpmiAddress("127.0.0.1");
        amsg.setIpmiPort(port);
        amsg.setIpmiUsername("admin");
        amsg.setIpmiPassword("password");

        // Enabled, Available and powered off, as the add job leaves a chassis ready for
        // allocation; the provision type and offering uuid tie it to the offering, so a create
        // with that offering can pick it.
        BareMetal2ChassisVO chassis = new BareMetal2ChassisVO();
        chassis.setUuid(Platform.getUuid());
        chassis.setName(amsg.getName());
        chassis.setZoneUuid(zoneUuid);
        chassis.setClusterUuid(clusterUuid);
        chassis.setState(BareMetal2ChassisState.Enabled);
        chassis.setStatus(BareMetal2ChassisStatus.Available);
        chassis.setPowerStatus(BareMetal2ChassisPowerStatus.POWER_OFF);
        chassis.setProvisionType(offering.getProvisionType());
        chassis.setChassisOfferingUuid(offering.getUuid());
        HostEnv.bean(BareMetal2IpmiChassisFactory.class).createBareMetal2Chassis(chassis, amsg);
        for (int i = 0; i < 2; i++) {
            BareMetal2ChassisNicVO nic = new BareMetal2ChassisNicVO();
            nic.setUuid(Platform.getUuid());
            nic.setChassisUuid(chassis.getUuid());
            // MAC from the port's high and low bytes plus the nic index: port 39380 is 0x99D4,
            // giving 52:54:00:99:d4:00 for eth0 (the provision nic) and 52:54:00:99:d4:01 for
            // eth1.
            nic.setMac(String.format("52:54:00:%02x:%02x:%02x", (port >> 8) & 0xff, port & 0xff, i));
            nic.setNicName("eth" + i);
            nic.setSpeed("1000Mb/s");
            nic.setIsProvisionNic(i == 0);
            dbf().persist(nic);
        }
        // Read back by uuid after the factory call and the nic inserts, so the caller gets the row
        // as stored.
        return dbf().findByUuid(chassis.getUuid(), BareMetal2ChassisVO.class);
    }

    /** The power state that the ipmitool stand-in keeps for the chassis's BMC ("on"/"off"). */
    static String power(BareMetal2ChassisVO chassis) throws IOException {
        // The IPMI subtype row holds the address and port that name the BMC's state directory.
        BareMetal2IpmiChassisVO ipmi = dbf().findByUuid(chassis.getUuid(), BareMetal2IpmiChassisVO.class);
        // The path has the form state/<address>_<port>/power under the directory; for port 39380
        // the directory name ends in _39380.
        Path file = Paths.get(System.getenv().getOrDefault("IPMITOOL_STUB_DIR", "/tmp/ipmitool-stub"), "state",
                ipmi.getIpmiAddress() + "_" + ipmi.getIpmiPort(), "power");
        // A BMC without a state file yet counts as off; trim drops the trailing newline from the
        // file's contents.
        return Files.exists(file) ? Files.readString(file).trim() : "off";
    }

    /** A Ceph primary storage attached to the cluster, which the root volume goes on. */
    public static String primaryStorage(String zoneUuid, String clusterUuid) {
        PrimaryStorageVO ps = new PrimaryStorageVO();
        ps.setUuid(Platform.getUuid());
        ps.setName("ceph-" + ps.getUuid().substring(0, 6));
        ps.setZoneUuid(zoneUuid);
        ps.setUrl("ceph://pool");
        ps.setType("Ceph");
        ps.setState("Enabled");
        ps.setStatus("Connected");
        // The storage row goes in first because the cluster ref names its uuid.
        dbf().persist(ps);
        PrimaryStorageClusterRefVO ref = new PrimaryStorageClusterRefVO();
        ref.setPrimaryStorageUuid(ps.getUuid());
        ref.setClusterUuid(clusterUuid);
        dbf().persist(ref);
        return ps.getUuid();
    }

    /** A baremetal2 UEFI qcow2 image, added through the image API. */
    public static String image() {
        APIAddImageMsg msg = new APIAddImageMsg();
        msg.setName("bm2-image");
        msg.setUrl("http://127.0.0.1/bm2.qcow2");
        msg.setMediaType("RootVolumeTemplate");
        msg.setFormat("qcow2");
        msg.setArchitecture("x86_64");
        // These system tags mark the image as baremetal2 and UEFI, matching the UEFI offerings
        // built by offering().
        msg.setSystemTags(Arrays.asList("baremetal2", "bootMode::UEFI"));
        // Sent through the bus, so the image passes through the normal add-image handling; the
        // inventory is read without checking the event's error.
        APIAddImageEvent evt = HostEnv.call(msg);
        return evt.getInventory().getUuid();
    }
    static DatabaseFacade dbf() {
        return HostEnv.bean(DatabaseFacade.class);
    }

    /** The error text of an event or reply, or null when it succeeded. */
    static String error(Message m) {
        // Events and replies report success and error through different types. Any other Message
        // must be a MessageReply, or the cast throws ClassCastException. String.valueOf turns the
        // error into text that tests match by substring.
        if (m instanceof APIEvent) {
            return ((APIEvent) m).isSuccess() ? null : String.valueOf(((APIEvent) m).getError());
        }
        MessageReply r = (MessageReply) m;
        return r.isSuccess() ? null : String.valueOf(r.getError());
    }

    /** A bare-metal instance row as the create job leaves it, on no chassis. */
    public static BareMetal2InstanceVO instanceRow(VmInstanceState state, BareMetal2InstanceStatus status) {
        // No chassis, gateway or cluster is set; callers that need them set the fields and update
        // the row.
        BareMetal2InstanceVO vo = new BareMetal2InstanceVO();
        vo.setUuid(Platform.getUuid());
        vo.setName("bm-" + vo.getUuid().substring(0, 6));
        vo.setType(BareMetal2InstanceConstant.BM2_INSTANCE_TYPE);
        vo.setHypervisorType("baremetal2");
        vo.setState(state);
        vo.setStatus(status);
        vo.setProvisionType(BareMetal2ProvisionType.Remote);
        return dbf().persistAndRefresh(vo);
    }

    /** An ordinary VM row. */
    static VmInstanceVO vmRow() {
        // A Running KVM UserVm row, for checks that need an instance that is not bare metal.
        VmInstanceVO vo = new VmInstanceVO();
        vo.setUuid(Platform.getUuid());
        vo.setName("vm-" + vo.getUuid().substring(0, 6));
        vo.setType("UserVm");
        vo.setHypervisorType("KVM");
        vo.setState(VmInstanceState.Running);
        return dbf().persistAndRefresh(vo);
    }
}
