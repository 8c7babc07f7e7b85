/*
 * Builds test data for chassis tests: a fresh zone and cluster per call, BMC entries appended to a
 * shared file under IPMITOOL_STUB_DIR, and chassis rows made by the same steps as the add job.
 * chassis() chains cluster, bmc, addMsg and create in that order. Each BMC gets its own port from
 * a per-process counter. nic, pciDevice and bonding persist child rows for a chassis. bmcState
 * reads back the power or boot value kept under the same directory for a chassis's port.
 */
package org.fenlario.baremetal2.chassis;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.HostEnv;
import org.fenlario.baremetal2.chassis.ipmi.AddBareMetal2IpmiChassisMsg;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisFactory;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisVO;
import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.cluster.ClusterState;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.zone.ZoneState;
import org.fenlario.header.zone.ZoneVO;

/**
 * Chassis rows as the add job writes them behind the licence check (the manager's row, then the
 * IPMI factory's create path), and the BMCs that the ipmitool stand-in knows for them.
 */
class ChassisFixture {
    static final String USER = "admin";
    static final String PASSWORD = "password";
    /**
     * Starting port derived from the process id, so concurrent test processes usually start apart.
     * For example, pid 123456 gives 123456 % 10000 = 3456, then 20000 + 3456 * 4 = 33824. The
     * highest possible start is 20000 + 9999 * 4 = 59996.
     */
    private static final AtomicInteger nextPort = new AtomicInteger(20000 + (int) (ProcessHandle.current().pid() % 10000) * 4);

    static DatabaseFacade dbf() {
        return HostEnv.bean(DatabaseFacade.class);
    }

    /**
     * Each call persists a new enabled zone and a new enabled baremetal2 x86_64 cluster in it, so
     * tests never share a cluster by accident.
     */
    static ClusterVO cluster() {
        ZoneVO zone = new ZoneVO();
        zone.setUuid(Platform.getUuid());
        zone.setName("zone-" + zone.getUuid());
        zone.setState(ZoneState.Enabled);
        dbf().persist(zone);

        ClusterVO cluster = new ClusterVO();
        cluster.setUuid(Platform.getUuid());
        cluster.setName("cluster-" + cluster.getUuid());
        cluster.setZoneUuid(zone.getUuid());
        cluster.setState(ClusterState.Enabled);
        cluster.setType("baremetal2");
        cluster.setHypervisorType("baremetal2");
        cluster.setArchitecture("x86_64");
        // Returns the refreshed row rather than the object built above.
        return dbf().persistAndRefresh(cluster);
    }

    /** A free BMC port on 127.0.0.1, known to the ipmitool stand-in with USER and PASSWORD. */
    static int bmc() throws IOException {
        return bmc(PASSWORD);
    }

    static int bmc(String password) throws IOException {
        int port = nextPort.getAndIncrement();
        // Falls back to /tmp/ipmitool-stub when the variable is unset; bmcState resolves the same
        // directory, so both must see the same environment.
        Path dir = Paths.get(System.getenv().getOrDefault("IPMITOOL_STUB_DIR", "/tmp/ipmitool-stub"));
        Files.createDirectories(dir);
        try (FileWriter w = new FileWriter(dir.resolve("bmcs").toFile(), true)) {
            w.write(String.format("127.0.0.1 %d %s %s%n", port, USER, password));
        }
        return port;
    }

    static AddBareMetal2IpmiChassisMsg addMsg(ClusterVO cluster, int port, String password) {
        AddBareMetal2IpmiChassisMsg amsg = new AddBareMetal2IpmiChassisMsg();
        amsg.setName("chassis-" + port);
        amsg.setClusterUuid(cluster.getUuid());
        amsg.setProvisionType(BareMetal2ProvisionType.Remote);
        amsg.setIpmiAddress("127.0.0.1");
        amsg.setIpmiPort(port);
        amsg.setIpmiUsername(USER);
        amsg.setIpmiPassword(password);
        return amsg;
    }

    /** The row that the add job writes after the licence check passes, made by the same steps. */
    static BareMetal2IpmiChassisVO create(ClusterVO cluster, AddBareMetal2IpmiChassisMsg amsg) {
        // Sets the base chassis fields here, then passes the row and amsg to the IPMI factory. The
        // result is reread by uuid as BareMetal2IpmiChassisVO, so callers get the IPMI columns
        // too.
        BareMetal2ChassisVO chassis = new BareMetal2ChassisVO();
        chassis.setUuid(Platform.getUuid());
        chassis.setName(amsg.getName());
        chassis.setZoneUuid(cluster.getZoneUuid());
        chassis.setClusterUuid(cluster.getUuid());
        chassis.setState(BareMetal2ChassisState.Enabled);
        chassis.setStatus(BareMetal2ChassisStatus.HardwareInfoUnknown);
        chassis.setPowerStatus(BareMetal2ChassisPowerStatus.POWER_UNKNOWN);
        chassis.setProvisionType(amsg.getProvisionType());
        HostEnv.bean(BareMetal2IpmiChassisFactory.class).createBareMetal2Chassis(chassis, amsg);
        return dbf().findByUuid(chassis.getUuid(), BareMetal2IpmiChassisVO.class);
    }

    static BareMetal2IpmiChassisVO chassis() throws IOException {
        return chassis(cluster(), PASSWORD);
    }

    /**
     * The BMC line is always written with PASSWORD, while the chassis gets password. Passing
     * another value therefore gives a chassis whose credentials differ from the BMC entry.
     */
    static BareMetal2IpmiChassisVO chassis(ClusterVO cluster, String password) throws IOException {
        return create(cluster, addMsg(cluster, bmc(), password));
    }

    /**
     * Persists a non-provision nic with a fixed 1000Mb/s speed on the given chassis.
     */
    static BareMetal2ChassisNicVO nic(BareMetal2ChassisVO chassis, String nicName, String mac) {
        BareMetal2ChassisNicVO nic = new BareMetal2ChassisNicVO();
        nic.setUuid(Platform.getUuid());
        nic.setChassisUuid(chassis.getUuid());
        nic.setNicName(nicName);
        nic.setMac(mac);
        nic.setSpeed("1000Mb/s");
        nic.setIsProvisionNic(false);
        dbf().persist(nic);
        return nic;
    }

    /**
     * Fills uuid, chassis, a name built from the first eight uuid characters, and a fixed PCI
     * address and type into the caller's object. It then persists that object and returns it.
     */
    static BareMetal2ChassisPciDeviceVO pciDevice(BareMetal2ChassisVO chassis, BareMetal2ChassisPciDeviceVO device) {
        device.setUuid(Platform.getUuid());
        device.setChassisUuid(chassis.getUuid());
        device.setName("pci-" + device.getUuid().substring(0, 8));
        device.setPciDeviceAddress("0000:3b:00.0");
        device.setType("GPU_Video_Controller");
        dbf().persist(device);
        return device;
    }

    static BareMetal2BondingVO bonding(BareMetal2ChassisVO chassis, String name, String slaves) {
        BareMetal2BondingVO bonding = new BareMetal2BondingVO();
        bonding.setUuid(Platform.getUuid());
        bonding.setChassisUuid(chassis.getUuid());
        bonding.setName(name);
        bonding.setMode(4);
        bonding.setSlaves(slaves);
        dbf().persist(bonding);
        return bonding;
    }

    /** The power state and boot device that the ipmitool stand-in keeps for the chassis's BMC. */
    static String bmcState(BareMetal2IpmiChassisVO chassis, String what) throws IOException {
        Path dir = Paths.get(System.getenv().getOrDefault("IPMITOOL_STUB_DIR", "/tmp/ipmitool-stub"));
        return Files.readString(dir.resolve("state").resolve("127.0.0.1_" + chassis.getIpmiPort()).resolve(what)).trim();
    }

    /**
     * Rereads by uuid as the IPMI subtype, picking up changes written since the object was loaded.
     */
    static BareMetal2IpmiChassisVO reload(BareMetal2ChassisVO vo) {
        return dbf().findByUuid(vo.getUuid(), BareMetal2IpmiChassisVO.class);
    }
}
