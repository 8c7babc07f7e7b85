/*
 * Writes zone, cluster, chassis offering and IPMI chassis rows straight through DatabaseFacade,
 * each with a fresh uuid from Platform.getUuid(), and returns each row as read back. Callers chain
 * them: the zone's uuid goes into cluster(), and the cluster and an offering's uuid go into
 * chassis().
 */
package org.fenlario.baremetal2.configuration;

import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.HostEnv;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisBootMode;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisPowerStatus;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisState;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisStatus;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisVO;
import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.cluster.ClusterState;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.identity.AccountConstant;
import org.fenlario.header.zone.ZoneState;
import org.fenlario.header.zone.ZoneVO;

/**
 * Rows put in the database as the add paths write them (the licence refuses the add jobs), with fresh uuids.
 */
class ConfigurationRows {
    /**
     * The facade is looked up from HostEnv on every call rather than held in a field.
     */
    static DatabaseFacade dbf() {
        return HostEnv.bean(DatabaseFacade.class);
    }

    static ZoneVO zone() {
        ZoneVO zone = new ZoneVO();
        zone.setUuid(Platform.getUuid());
        zone.setName("zone");
        zone.setState(ZoneState.Enabled);
        // persistAndRefresh returns the row as read back after the write, so callers see any
        // values that are filled in on write.
        return dbf().persistAndRefresh(zone);
    }

    static ClusterVO cluster(String zoneUuid) {
        ClusterVO cluster = new ClusterVO();
        cluster.setUuid(Platform.getUuid());
        cluster.setName("cluster");
        cluster.setZoneUuid(zoneUuid);
        cluster.setState(ClusterState.Enabled);
        // Type and hypervisor type are both baremetal2; GatewayJobsTest shows that the create API
        // refuses a cluster where only one of them is.
        cluster.setType("baremetal2");
        cluster.setHypervisorType("baremetal2");
        cluster.setArchitecture("x86_64");
        return dbf().persistAndRefresh(cluster);
    }

    /** As the hardware info of a chassis writes a new offering. */
    static BareMetal2ChassisOfferingVO offering() {
        BareMetal2ChassisOfferingVO offer = new BareMetal2ChassisOfferingVO();
        offer.setUuid(Platform.getUuid());
        offer.setName("Intel(R) Xeon(R) CPU E5-2630 v4 @ 2.20GHz");
        offer.setArchitecture("x86_64");
        offer.setCpuModelName("Intel(R) Xeon(R) CPU E5-2630 v4 @ 2.20GHz");
        // ChassisOfferingJobsTest expects this cpuNum of 40 to survive an update that does not
        // send it.
        offer.setCpuNum(40);
        offer.setMemorySize(68719476736L);
        offer.setBootMode(BareMetal2ChassisBootMode.UEFI);
        offer.setState(BareMetal2ChassisOfferingState.Enabled);
        offer.setAccountUuid(AccountConstant.INITIAL_SYSTEM_ADMIN_UUID);
        offer.setProvisionType(BareMetal2ProvisionType.Remote);
        return dbf().persistAndRefresh(offer);
    }

    static BareMetal2IpmiChassisVO chassis(ClusterVO cluster, String offeringUuid) {
        BareMetal2IpmiChassisVO chassis = new BareMetal2IpmiChassisVO();
        chassis.setUuid(Platform.getUuid());
        chassis.setName("chassis");
        // The chassis takes its zone from the cluster, so the two always agree.
        chassis.setZoneUuid(cluster.getZoneUuid());
        chassis.setClusterUuid(cluster.getUuid());
        chassis.setChassisOfferingUuid(offeringUuid);
        chassis.setType("IPMI");
        chassis.setProvisionType(BareMetal2ProvisionType.Remote);
        chassis.setState(BareMetal2ChassisState.Enabled);
        chassis.setStatus(BareMetal2ChassisStatus.Available);
        chassis.setPowerStatus(BareMetal2ChassisPowerStatus.POWER_OFF);
        // QueryJobsTest checks this address on the IPMI chassis inventory that its query returns.
        chassis.setIpmiAddress("127.0.0.1");
        chassis.setIpmiPort(623);
        chassis.setIpmiUsername("admin");
        chassis.setIpmiPassword("password");
        return dbf().persistAndRefresh(chassis);
    }
}
