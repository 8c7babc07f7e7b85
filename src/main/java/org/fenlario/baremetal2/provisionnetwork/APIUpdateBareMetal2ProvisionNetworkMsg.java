/*
 * Accepts a PUT on /baremetal2/provision-networks/{uuid}/actions, marked isAction, and answers
 * with APIUpdateBareMetal2ProvisionNetworkEvent. Its fields mirror the create message, but it has
 * no zoneUuid, so a network's zone cannot be changed through it. Every field except uuid is marked
 * required = false, and getNetworkUuid returns uuid so the message reaches the network it updates.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;

/**
 * A null field is left unchanged. Changing any DHCP field redeploys the network in the gateways of
 * the attached clusters.
 */
@Action(category = "baremetal2")
@RestRequest(
        path = "/baremetal2/provision-networks/{uuid}/actions",
        responseClass = APIUpdateBareMetal2ProvisionNetworkEvent.class,
        method = HttpMethod.PUT,
        isAction = true
)
public class APIUpdateBareMetal2ProvisionNetworkMsg extends APIMessage implements BareMetal2ProvisionNetworkMessage {
    /**
     * The one field not marked required = false, and it is typed to BareMetal2ProvisionNetworkVO.
     */
    @APIParam(resourceType = BareMetal2ProvisionNetworkVO.class)
    private String uuid;
    @APIParam(required = false, maxLength = 255)
    private String name;
    @APIParam(required = false, maxLength = 2048)
    private String description;
    /**
     * Both optional and marked emptyString = false: null leaves the interface as it is, while an
     * empty string is marked not allowed.
     */
    @APIParam(required = false, maxLength = 255, emptyString = false)
    private String dhcpInterface;
    /**
     * Each range field can be sent alone, for example only dhcpRangeEndIp, so a handler that
     * checks the range has to combine the sent values with the stored start, end and netmask.
     */
    @APIParam(required = false)
    private String dhcpRangeStartIp;
    @APIParam(required = false)
    private String dhcpRangeEndIp;
    @APIParam(required = false)
    private String dhcpRangeNetmask;
    /**
     * Optional like the others; null here cannot express clearing the gateway, only leaving it
     * unchanged.
     */
    @APIParam(required = false)
    private String dhcpRangeGateway;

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

    /**
     * Same uuid as the path field, returned as the network uuid of
     * BareMetal2ProvisionNetworkMessage.
     */
    @Override
    public String getNetworkUuid() {
        return uuid;
    }
}
