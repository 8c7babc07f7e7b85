/*
 * Requests a change to one chassis offering. It is sent as a PUT action on the offering's path and
 * answered by APIUpdateBareMetal2ChassisOfferingEvent.
 */
package org.fenlario.baremetal2.configuration;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;

/**
 * Only the name and description of an offering can be changed; a null field is left unchanged.
 */
@Action(category = "baremetal2")
@RestRequest(
        path = "/baremetal2/chassis/offerings/{uuid}/actions",
        responseClass = APIUpdateBareMetal2ChassisOfferingEvent.class,
        method = HttpMethod.PUT,
        isAction = true
)
public class APIUpdateBareMetal2ChassisOfferingMsg extends APIMessage {
    /**
     * The only required parameter; it is declared as the uuid of a BareMetal2ChassisOfferingVO
     * resource.
     */
    @APIParam(resourceType = BareMetal2ChassisOfferingVO.class)
    private String uuid;
    @APIParam(required = false, maxLength = 255)
    private String name;
    /**
     * Up to 2048 characters, eight times the 255 allowed for the name.
     */
    @APIParam(required = false, maxLength = 2048)
    private String description;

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
}
