/*
 * Serializable copy of a gateway's provision-nic row, built once from the VO by the constructor or
 * by either valueOf, for API replies and queries. Every VO column maps to a field of the same
 * name: the network uuid, the interface name, the ip, netmask and gateway strings, the metadata
 * string and the two timestamps. The setters serve the no-arg form. Nothing here keeps the fields
 * in step with the VO after construction.
 */
package org.fenlario.baremetal2.gateway;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.search.Inventory;

/**
 * Read-only view of a gateway's provision nic; uuid is the gateway's uuid.
 */
@PythonClassInventory
@Inventory(mappingVOClass = BareMetal2GatewayProvisionNicVO.class)
public class BareMetal2GatewayProvisionNicInventory implements Serializable {
    private String uuid;
    private String networkUuid;
    private String interfaceName;
    private String ip;
    private String netmask;
    private String gateway;
    /**
     * Copied as one string; this class neither parses nor checks it.
     */
    private String metadata;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    /**
     * Leaves every field null until the setters fill them.
     */
    public BareMetal2GatewayProvisionNicInventory() {
    }

    /**
     * A null vo throws NullPointerException. No field is checked, so null columns stay null in the
     * copy.
     */
    public BareMetal2GatewayProvisionNicInventory(BareMetal2GatewayProvisionNicVO vo) {
        this.uuid = vo.getUuid();
        this.networkUuid = vo.getNetworkUuid();
        this.interfaceName = vo.getInterfaceName();
        this.ip = vo.getIp();
        this.netmask = vo.getNetmask();
        this.gateway = vo.getGateway();
        this.metadata = vo.getMetadata();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
    }

    public static BareMetal2GatewayProvisionNicInventory valueOf(BareMetal2GatewayProvisionNicVO vo) {
        return new BareMetal2GatewayProvisionNicInventory(vo);
    }

    /**
     * Output order follows the collection's iteration order. An empty collection gives an empty
     * list, and a null collection throws.
     */
    public static List<BareMetal2GatewayProvisionNicInventory> valueOf(Collection<BareMetal2GatewayProvisionNicVO> vos) {
        List<BareMetal2GatewayProvisionNicInventory> invs = new ArrayList<>();
        for (BareMetal2GatewayProvisionNicVO vo : vos) {
            invs.add(valueOf(vo));
        }
        return invs;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNetworkUuid() {
        return networkUuid;
    }

    public void setNetworkUuid(String networkUuid) {
        this.networkUuid = networkUuid;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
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
}
