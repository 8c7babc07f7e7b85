/*
 * Updates one chassis, sent by PUT to that chassis's actions path. uuid names the target and is
 * also what getChassisUuid returns, so the message goes straight to that chassis. name and
 * description are optional, limited to 255 and 2048 characters, and left unchanged when null.
 */
package org.fenlario.baremetal2.chassis;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;

/**
 * Changes the name and description of a chassis; a null field is left unchanged. Chassis types add
 * their own fields in subclasses.
 */
@Action(category = "baremetal2")
@RestRequest(path = "/baremetal2/chassis/{uuid}/actions", isAction = true, method = HttpMethod.PUT, responseClass = APIUpdateBareMetal2ChassisEvent.class)
public class APIUpdateBareMetal2ChassisMsg extends APIMessage implements BareMetal2ChassisMessage {
    /**
     * This is the only required field, because it picks the chassis to change.
     */
    @APIParam(resourceType = BareMetal2ChassisVO.class)
    private String uuid;
    @APIParam(required = false, maxLength = 255)
    private String name;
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

    /**
     * The target is the chassis itself, so routing needs no lookup of another row.
     */
    @Override
    public String getChassisUuid() {
        return uuid;
    }
}
