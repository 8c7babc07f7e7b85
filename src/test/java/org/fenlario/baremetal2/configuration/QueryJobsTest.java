/*
 * Writes two rows of each bare-metal kind straight to the database, then checks each query API
 * against them. Each Kind pairs a message factory with the inventory field that holds a row's key,
 * the two keys written, and a check of the row made first. For every kind the test queries with no
 * conditions and expects both keys among the results. It then queries by key=first key, expects
 * exactly that row back, and runs the check on it. query() sends the message and pulls out the
 * inventories by reflection, and keys() reads the key field by reflection, so one loop serves
 * every kind.
 */
package org.fenlario.baremetal2.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.HostEnv;
import org.fenlario.baremetal2.chassis.APIQueryBareMetal2BondingMsg;
import org.fenlario.baremetal2.chassis.APIQueryBareMetal2BondingNicRefMsg;
import org.fenlario.baremetal2.chassis.APIQueryBareMetal2ChassisGpuDeviceMsg;
import org.fenlario.baremetal2.chassis.APIQueryBareMetal2ChassisMsg;
import org.fenlario.baremetal2.chassis.APIQueryBareMetal2ChassisPciDeviceMsg;
import org.fenlario.baremetal2.chassis.BareMetal2BondingInventory;
import org.fenlario.baremetal2.chassis.BareMetal2BondingNicRefInventory;
import org.fenlario.baremetal2.chassis.BareMetal2BondingNicRefVO;
import org.fenlario.baremetal2.chassis.BareMetal2BondingVO;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisGpuDeviceInventory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisGpuDeviceVO;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisPciDeviceInventory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisPciDeviceVO;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisInventory;
import org.fenlario.baremetal2.gateway.APIQueryBareMetal2GatewayMsg;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayClusterRefVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayInventory;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayProvisionNicVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.baremetal2.instance.APIQueryBareMetal2InstanceMsg;
import org.fenlario.baremetal2.instance.BareMetal2InstanceInventory;
import org.fenlario.baremetal2.instance.BareMetal2InstanceProvisionNicVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceStatus;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.provisionnetwork.APIQueryBareMetal2ProvisionNetworkMsg;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkInventory;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkState;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkVO;
import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.host.HostState;
import org.fenlario.header.host.HostStatus;
import org.fenlario.header.identity.AccountConstant;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.APIQueryReply;
import org.fenlario.header.vm.VmInstanceState;
import org.junit.jupiter.api.Test;

class QueryJobsTest {
    private final DatabaseFacade dbf = ConfigurationRows.dbf();

    /** One kind of query: its message, the key field of its inventory, the keys of two rows, a check of one found inventory. */
    private static class Kind {
        /**
         * A factory rather than a message, because query() sets conditions on the message it gets,
         * and each call needs a fresh one.
         */
        Supplier<APIQueryMessage> msg;
        /**
         * Name of the inventory field that holds the key, also used as the left side of the
         * condition: "uuid" for most kinds, "id" for nic refs.
         */
        String key;
        /**
         * Keys of the two rows in the order they were written; the first is the one queried by
         * key.
         */
        List<Object> keys;
        /**
         * Receives the inventory found by the first key as Object and casts it to its kind.
         */
        Consumer<Object> check;

        Kind(Supplier<APIQueryMessage> msg, String key, List<Object> keys, Consumer<Object> check) {
            this.msg = msg;
            this.key = key;
            this.keys = keys;
            this.check = check;
        }
    }

    @Test
    void eachQueryAnswersItsRowsFromTheDatabase() {
        String zoneUuid = ConfigurationRows.zone().getUuid();
        ClusterVO cluster = ConfigurationRows.cluster(zoneUuid);
        // Two offerings, one per chassis and instance, so the offering query also has two rows to
        // pick from.
        List<String> offerings = Arrays.asList(ConfigurationRows.offering().getUuid(), ConfigurationRows.offering().getUuid());
        List<String> chassis = new ArrayList<>();
        List<Object> pcis = new ArrayList<>();
        List<Object> gpus = new ArrayList<>();
        List<Object> bondings = new ArrayList<>();
        List<Object> networks = new ArrayList<>();
        List<Object> gateways = new ArrayList<>();
        List<Object> instances = new ArrayList<>();
        List<Object> nicRefs = new ArrayList<>();
        // Two rounds give two rows of each kind, so the keyed query must pick one of them out.
        for (int i = 0; i < 2; i++) {
            String chassisUuid = ConfigurationRows.chassis(cluster, offerings.get(i)).getUuid();
            chassis.add(chassisUuid);
            // pciDevice is generic, so the same helper fills a plain PCI device and then a GPU
            // device, which gets a serial number per round: "sn-0", then "sn-1".
            pcis.add(pciDevice(new BareMetal2ChassisPciDeviceVO(), chassisUuid).getUuid());
            BareMetal2ChassisGpuDeviceVO gpu = new BareMetal2ChassisGpuDeviceVO();
            gpu.setSerialNumber("sn-" + i);
            gpus.add(pciDevice(gpu, chassisUuid).getUuid());
            String bondingUuid = bonding(chassisUuid).getUuid();
            bondings.add(bondingUuid);
            String networkUuid = provisionNetwork(zoneUuid).getUuid();
            networks.add(networkUuid);
            String gatewayUuid = gateway(cluster, networkUuid).getUuid();
            gateways.add(gatewayUuid);
            String instanceUuid = instance(cluster, gatewayUuid, offerings.get(i), networkUuid).getUuid();
            instances.add(instanceUuid);
            BareMetal2BondingNicRefVO ref = new BareMetal2BondingNicRefVO();
            ref.setBondingUuid(bondingUuid);
            ref.setInstanceUuid(instanceUuid);
            // instance() writes the provision nic with the instance's own uuid, so this points the
            // ref at that nic.
            ref.setProvisionNicUuid(instanceUuid);
            // Nic refs are keyed by a generated id rather than a uuid, hence the "id" key for
            // their kind.
            nicRefs.add(dbf.persistAndRefresh(ref).getId());
        }

        // new ArrayList<>(chassis) and new ArrayList<>(offerings) copy a List<String> into the
        // List<Object> that Kind takes.
        List<Kind> kinds = Arrays.asList(
                new Kind(APIQueryBareMetal2ChassisMsg::new, "uuid", new ArrayList<>(chassis), i -> {
                    // The row found by the first key comes from round 0, so every check compares
                    // with index 0. The cast to the IPMI inventory shows that the query answers
                    // with that subclass.
                    assertEquals(offerings.get(0), ((BareMetal2ChassisInventory) i).getChassisOfferingUuid());
                    assertEquals("127.0.0.1", ((BareMetal2IpmiChassisInventory) i).getIpmiAddress());
                }),
                new Kind(APIQueryBareMetal2ChassisPciDeviceMsg::new, "uuid", pcis,
                        i -> assertEquals(chassis.get(0), ((BareMetal2ChassisPciDeviceInventory) i).getChassisUuid())),
                new Kind(APIQueryBareMetal2ChassisGpuDeviceMsg::new, "uuid", gpus,
                        i -> assertEquals("sn-0", ((BareMetal2ChassisGpuDeviceInventory) i).getSerialNumber())),
                new Kind(APIQueryBareMetal2BondingMsg::new, "uuid", bondings,
                        i -> assertEquals("eth0,eth1", ((BareMetal2BondingInventory) i).getSlaves())),
                new Kind(APIQueryBareMetal2BondingNicRefMsg::new, "id", nicRefs,
                        i -> assertEquals(bondings.get(0), ((BareMetal2BondingNicRefInventory) i).getBondingUuid())),
                new Kind(APIQueryBareMetal2ChassisOfferingMsg::new, "uuid", new ArrayList<>(offerings),
                        i -> {
                            assertEquals("x86_64", ((BareMetal2ChassisOfferingInventory) i).getArchitecture());
                            // offering() sets neither date, yet both must be non-null in the
                            // answer.
                            assertNotNull(((BareMetal2ChassisOfferingInventory) i).getCreateDate());
                            assertNotNull(((BareMetal2ChassisOfferingInventory) i).getLastOpDate());
                        }),
                new Kind(APIQueryBareMetal2ProvisionNetworkMsg::new, "uuid", networks,
                        i -> assertEquals(zoneUuid, ((BareMetal2ProvisionNetworkInventory) i).getZoneUuid())),
                new Kind(APIQueryBareMetal2GatewayMsg::new, "uuid", gateways, i -> {
                    BareMetal2GatewayInventory gw = (BareMetal2GatewayInventory) i;
                    // attachedClusterUuids must give the cluster ref written by gateway(), and
                    // provisionNic the network of the nic that gateway() wrote.
                    assertEquals(Collections.singletonList(cluster.getUuid()), gw.getAttachedClusterUuids());
                    assertEquals(networks.get(0), gw.getProvisionNic().getNetworkUuid());
                }),
                new Kind(APIQueryBareMetal2InstanceMsg::new, "uuid", instances, i -> {
                    BareMetal2InstanceInventory bm = (BareMetal2InstanceInventory) i;
                    assertEquals(gateways.get(0), bm.getGatewayUuid());
                    assertEquals(networks.get(0), bm.getProvisionNic().getNetworkUuid());
                }));

        for (Kind kind : kinds) {
            // Query with no conditions, reduced to the keys of all results.
            List<Object> all = keys(kind, query(kind.msg.get()));
            // containsAll rather than equality, so rows written by other tests in the same
            // database do not fail it.
            assertTrue(all.containsAll(kind.keys), kind.msg.get().getClass().getSimpleName() + " " + all);

            // A condition such as "uuid=<first key>". The key becomes text by concatenation, so an
            // id goes in as its decimal digits.
            List<?> one = query(kind.msg.get(), kind.key + "=" + kind.keys.get(0));
            assertEquals(Collections.singletonList(kind.keys.get(0)), keys(kind, one));
            // one.get(0) is safe here because the line above has already asserted exactly one
            // result.
            kind.check.accept(one.get(0));
        }
    }

    /**
     * With no conditions, the varargs give an empty list.
     */
    private static List<?> query(APIQueryMessage msg, String... conditions) {
        msg.setConditions(Arrays.asList(conditions));
        APIQueryReply reply = HostEnv.call(msg);
        assertTrue(reply.isSuccess(), msg.getClass().getSimpleName() + ": " + reply.getError());
        // The reply class must match the message by name: APIQueryBareMetal2ChassisMsg expects
        // APIQueryBareMetal2ChassisReply in the same package. replace swaps every "Msg" in the
        // full class name.
        assertEquals(msg.getClass().getName().replace("Msg", "Reply"), reply.getClass().getName());
        try {
            // getInventories is looked up on the concrete reply class, which lets one helper serve
            // every kind. A reflection failure becomes an IllegalStateException.
            return (List<?>) reply.getClass().getMethod("getInventories").invoke(reply);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the field named by kind.key from each inventory, keeping the inventories' order.
     */
    private static List<Object> keys(Kind kind, List<?> inventories) {
        List<Object> keys = new ArrayList<>();
        for (Object inv : inventories) {
            // Walks up from the inventory's own class and stops before Object, because the field
            // may be declared in a superclass.
            for (Class<?> c = inv.getClass(); c != Object.class; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(kind.key);
                    // setAccessible lets the field be read even if it is private.
                    f.setAccessible(true);
                    keys.add(f.get(inv));
                    // The first class that declares the field wins. An inventory with no such
                    // field adds nothing, so the list comes out shorter than the inventories.
                    break;
                } catch (NoSuchFieldException e) {
                    // in the super class
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return keys;
    }

    /**
     * Returns the persisted row typed as the subclass passed in. Name, type, address, vendor and
     * device ids are the same for every device.
     */
    private <T extends BareMetal2ChassisPciDeviceVO> T pciDevice(T vo, String chassisUuid) {
        vo.setUuid(Platform.getUuid());
        vo.setChassisUuid(chassisUuid);
        vo.setName("pci");
        vo.setType("GPU_Video_Controller");
        vo.setPciDeviceAddress("0000:3b:00.0");
        vo.setVendorId("10de");
        vo.setDeviceId("1eb8");
        return dbf.persistAndRefresh(vo);
    }

    private BareMetal2BondingVO bonding(String chassisUuid) {
        BareMetal2BondingVO vo = new BareMetal2BondingVO();
        vo.setUuid(Platform.getUuid());
        vo.setChassisUuid(chassisUuid);
        vo.setName("bond0");
        vo.setMode(4);
        vo.setSlaves("eth0,eth1");
        vo.setAccountUuid(AccountConstant.INITIAL_SYSTEM_ADMIN_UUID);
        return dbf.persistAndRefresh(vo);
    }

    private BareMetal2ProvisionNetworkVO provisionNetwork(String zoneUuid) {
        BareMetal2ProvisionNetworkVO vo = new BareMetal2ProvisionNetworkVO();
        vo.setUuid(Platform.getUuid());
        vo.setName("provision");
        vo.setZoneUuid(zoneUuid);
        vo.setDhcpInterface("eth1");
        vo.setDhcpRangeStartIp("10.0.0.10");
        vo.setDhcpRangeEndIp("10.0.0.100");
        vo.setDhcpRangeNetmask("255.255.255.0");
        vo.setDhcpRangeNetworkCidr("10.0.0.0/24");
        vo.setState(BareMetal2ProvisionNetworkState.Enabled);
        return dbf.persistAndRefresh(vo);
    }

    private int gateways;

    private BareMetal2GatewayVO gateway(ClusterVO cluster, String networkUuid) {
        BareMetal2GatewayVO vo = new BareMetal2GatewayVO();
        vo.setUuid(Platform.getUuid());
        vo.setName("gateway");
        vo.setZoneUuid(cluster.getZoneUuid());
        vo.setClusterUuid(cluster.getUuid());
        vo.setManagementIp("127.0.9." + (++gateways));
        vo.setHypervisorType("baremetal2");
        vo.setState(HostState.Enabled);
        vo.setStatus(HostStatus.Connected);
        vo.setUsername("root");
        vo.setPassword("password");
        vo.setPort(22);
        // The gateway row is written first; the cluster ref and provision nic below refer to its
        // uuid.
        dbf.persistAndRefresh(vo);
        BareMetal2GatewayClusterRefVO ref = new BareMetal2GatewayClusterRefVO();
        ref.setGatewayUuid(vo.getUuid());
        ref.setClusterUuid(cluster.getUuid());
        dbf.persist(ref);
        BareMetal2GatewayProvisionNicVO nic = new BareMetal2GatewayProvisionNicVO();
        // The gateway's provision nic shares the gateway's uuid, which is also how
        // GatewayJobsTest's nic() finds a gateway's nic.
        nic.setUuid(vo.getUuid());
        nic.setNetworkUuid(networkUuid);
        nic.setInterfaceName("eth1");
        nic.setIp("10.0.0.2");
        nic.setNetmask("255.255.255.0");
        // The ref and the nic are written with persist, not persistAndRefresh, since neither is
        // returned.
        dbf.persist(nic);
        return vo;
    }

    /**
     * Writes a Running, Connected instance row tied to the given gateway and offering, plus its
     * provision nic on the network.
     */
    private BareMetal2InstanceVO instance(ClusterVO cluster, String gatewayUuid, String offeringUuid, String networkUuid) {
        BareMetal2InstanceVO vo = new BareMetal2InstanceVO();
        vo.setUuid(Platform.getUuid());
        vo.setName("bm");
        vo.setZoneUuid(cluster.getZoneUuid());
        vo.setClusterUuid(cluster.getUuid());
        vo.setType("baremetal2");
        vo.setHypervisorType("baremetal2");
        vo.setState(VmInstanceState.Running);
        vo.setGatewayUuid(gatewayUuid);
        vo.setChassisOfferingUuid(offeringUuid);
        vo.setProvisionType(BareMetal2ProvisionType.Remote);
        vo.setStatus(BareMetal2InstanceStatus.Connected);
        vo.setAccountUuid(AccountConstant.INITIAL_SYSTEM_ADMIN_UUID);
        dbf.persistAndRefresh(vo);
        BareMetal2InstanceProvisionNicVO nic = new BareMetal2InstanceProvisionNicVO();
        // The nic's uuid equals the instance's uuid, and the bonding nic ref in the test relies on
        // that.
        nic.setUuid(vo.getUuid());
        nic.setNetworkUuid(networkUuid);
        nic.setMac("52:54:00:00:00:01");
        nic.setIp("10.0.0.20");
        nic.setNetmask("255.255.255.0");
        dbf.persist(nic);
        return vo;
    }
}
