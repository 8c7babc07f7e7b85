/*
 * Copies a BareMetal2ProvisionNetworkVO into a serializable object that messages and API replies
 * can carry. The copy turns the state enum into its name and the eagerly loaded cluster ref rows
 * into a plain list of cluster uuids. valueOf builds one inventory per VO, or one per element of a
 * collection in its iteration order. __example__ builds a sample filled with fresh random uuids
 * and fixed range values. Every field is read once in the constructor, so later reassignments on
 * the VO are not seen here.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.fenlario.core.Platform;
import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.search.Inventory;
import org.fenlario.utils.CollectionUtils;

/**
 * Read-only view of a BareMetal2ProvisionNetworkVO with the uuids of the clusters it is attached
 * to.
 */
@PythonClassInventory
@Inventory(mappingVOClass = BareMetal2ProvisionNetworkVO.class)
public class BareMetal2ProvisionNetworkInventory implements Serializable {
    private String uuid;
    private String name;
    private String description;
    private String zoneUuid;
    private String dhcpInterface;
    private String dhcpRangeStartIp;
    private String dhcpRangeEndIp;
    private String dhcpRangeNetmask;
    private String dhcpRangeGateway;
    private String dhcpRangeNetworkCidr;
    /**
     * Holds the enum name of BareMetal2ProvisionNetworkState, or null when the VO had no state.
     */
    private String state;
    private Timestamp createDate;
    private Timestamp lastOpDate;
    /**
     * Not a column of the network; derived from its ref rows when the inventory is built.
     */
    private List<String> attachedClusterUuids;

    /**
     * Leaves every field null, including attachedClusterUuids; __example__ starts from this and
     * fills fields by setter.
     */
    public BareMetal2ProvisionNetworkInventory() {
    }

    public BareMetal2ProvisionNetworkInventory(BareMetal2ProvisionNetworkVO vo) {
        this.uuid = vo.getUuid();
        this.name = vo.getName();
        this.description = vo.getDescription();
        this.zoneUuid = vo.getZoneUuid();
        this.dhcpInterface = vo.getDhcpInterface();
        this.dhcpRangeStartIp = vo.getDhcpRangeStartIp();
        this.dhcpRangeEndIp = vo.getDhcpRangeEndIp();
        this.dhcpRangeNetmask = vo.getDhcpRangeNetmask();
        this.dhcpRangeGateway = vo.getDhcpRangeGateway();
        this.dhcpRangeNetworkCidr = vo.getDhcpRangeNetworkCidr();
        // A null state stays null instead of throwing on toString.
        this.state = vo.getState() == null ? null : vo.getState().toString();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
        // One uuid per ref row, in the set's iteration order; two ref rows for the same cluster
        // would put its uuid in the list twice.
        this.attachedClusterUuids = CollectionUtils.transformToList(vo.getAttachedClusterRefs(),
                BareMetal2ProvisionNetworkClusterRefVO::getClusterUuid);
    }

    public static BareMetal2ProvisionNetworkInventory valueOf(BareMetal2ProvisionNetworkVO vo) {
        return new BareMetal2ProvisionNetworkInventory(vo);
    }

    /**
     * Returns a new list, empty for an empty collection.
     */
    public static List<BareMetal2ProvisionNetworkInventory> valueOf(Collection<BareMetal2ProvisionNetworkVO> vos) {
        List<BareMetal2ProvisionNetworkInventory> invs = new ArrayList<>();
        for (BareMetal2ProvisionNetworkVO vo : vos) {
            invs.add(valueOf(vo));
        }
        return invs;
    }

    /**
     * Each call draws new random uuids for the network, zone and cluster, so two samples never
     * share ids.
     */
    public static BareMetal2ProvisionNetworkInventory __example__() {
        BareMetal2ProvisionNetworkInventory inv = new BareMetal2ProvisionNetworkInventory();
        inv.setUuid(Platform.getUuid());
        inv.setName("provision-network");
        inv.setDescription("This is a baremetal2 provision network.");
        inv.setZoneUuid(Platform.getUuid());
        inv.setDhcpInterface("eth0");
        inv.setDhcpRangeStartIp("10.0.0.100");
        inv.setDhcpRangeEndIp("10.0.0.200");
        inv.setDhcpRangeNetmask("255.255.255.0");
        inv.setDhcpRangeGateway("10.0.0.1");
        inv.setDhcpRangeNetworkCidr("10.0.0.0/24");
        inv.setState(BareMetal2ProvisionNetworkState.Enabled.toString());
        // A random uuid with no cluster row behind it.
        inv.setAttachedClusterUuids(Collections.singletonList(Platform.getUuid()));
        inv.setCreateDate(new Timestamp(1510669257141L));
        inv.setLastOpDate(new Timestamp(1510669257141L));
        return inv;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getZoneUuid() {
        return zoneUuid;
    }

    public void setZoneUuid(String zoneUuid) {
        this.zoneUuid = zoneUuid;
    }

    public String getDhcpInterface() {
        return dhcpInterface;
    }

    public void setDhcpInterface(String dhcpInterface) {
        this.dhcpInterface = dhcpInterface;
    }

    public String getDhcpRangeStartIp() {
        return dhcpRangeStartIp;
    }

    public void setDhcpRangeStartIp(String dhcpRangeStartIp) {
        this.dhcpRangeStartIp = dhcpRangeStartIp;
    }

    public String getDhcpRangeEndIp() {
        return dhcpRangeEndIp;
    }

    public void setDhcpRangeEndIp(String dhcpRangeEndIp) {
        this.dhcpRangeEndIp = dhcpRangeEndIp;
    }

    public String getDhcpRangeNetmask() {
        return dhcpRangeNetmask;
    }

    public void setDhcpRangeNetmask(String dhcpRangeNetmask) {
        this.dhcpRangeNetmask = dhcpRangeNetmask;
    }

    public String getDhcpRangeGateway() {
        return dhcpRangeGateway;
    }

    public void setDhcpRangeGateway(String dhcpRangeGateway) {
        this.dhcpRangeGateway = dhcpRangeGateway;
    }

    public String getDhcpRangeNetworkCidr() {
        return dhcpRangeNetworkCidr;
    }

    public void setDhcpRangeNetworkCidr(String dhcpRangeNetworkCidr) {
        this.dhcpRangeNetworkCidr = dhcpRangeNetworkCidr;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }

    public void setLastOpDate(Timestamp lastOpDate) {
        this.lastOpDate = lastOpDate;
    }

    /**
     * Reflects the ref rows present when the inventory was built; it is not refreshed afterwards.
     */
    public List<String> getAttachedClusterUuids() {
        return attachedClusterUuids;
    }

    public void setAttachedClusterUuids(List<String> attachedClusterUuids) {
        this.attachedClusterUuids = attachedClusterUuids;
    }
}
