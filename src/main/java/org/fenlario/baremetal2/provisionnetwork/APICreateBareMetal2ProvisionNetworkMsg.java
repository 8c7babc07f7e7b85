/*
 * Accepts a POST to /baremetal2/provision-networks, reads its fields from a "params" object and
 * answers with APICreateBareMetal2ProvisionNetworkEvent. Each field's APIParam attributes state
 * its checks: a length limit, a zone resource type, or a bar on empty strings. The class itself
 * parses and derives nothing; the getters return what was set.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.header.zone.ZoneVO;

/**
 * Creates a provision network in a zone. The interceptor checks the DHCP range and refuses a
 * network identical to an existing one.
 */
@Action(category = "baremetal2")
@RestRequest(
        path = "/baremetal2/provision-networks",
        method = HttpMethod.POST,
        responseClass = APICreateBareMetal2ProvisionNetworkEvent.class,
        parameterName = "params"
)
public class APICreateBareMetal2ProvisionNetworkMsg extends APICreateMessage {
    /**
     * Capped at 255 characters; unlike description, it is not marked required = false.
     */
    @APIParam(maxLength = 255)
    private String name;
    @APIParam(required = false, maxLength = 2048)
    private String description;
    /**
     * The only field typed to a resource class, ZoneVO, so its value is taken as a zone uuid, not
     * free text.
     */
    @APIParam(resourceType = ZoneVO.class)
    private String zoneUuid;
    /**
     * The only field here marked emptyString = false, so an empty name is marked not allowed while
     * the 255-character cap still holds.
     */
    @APIParam(maxLength = 255, emptyString = false)
    private String dhcpInterface;
    /**
     * The start, end and netmask carry no length or type attribute beyond String; the address
     * strings are held exactly as sent.
     */
    @APIParam
    private String dhcpRangeStartIp;
    @APIParam
    private String dhcpRangeEndIp;
    @APIParam
    private String dhcpRangeNetmask;
    /**
     * The only DHCP field marked required = false, so it may be null even when the rest of the
     * range is given.
     */
    @APIParam(required = false)
    private String dhcpRangeGateway;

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
}
