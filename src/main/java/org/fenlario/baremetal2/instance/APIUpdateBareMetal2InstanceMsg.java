/*
 * Carries a partial update of one bare-metal instance as a PUT action on the instance's uuid path,
 * answered by APIUpdateBareMetal2InstanceEvent. Only uuid lacks required=false, and it is marked
 * as the operation target with an account check.
 */
package org.fenlario.baremetal2.instance;

import org.springframework.http.HttpMethod;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingVO;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.network.l3.L3NetworkVO;
import org.fenlario.header.rest.RestRequest;

/**
 * Updates a bare-metal instance; a null field is left unchanged. The interceptor allows a new
 * chassis offering only on a Stopped instance, and a new default L3 network only on a Running,
 * Connected one.
 */
@Action(category = "baremetal2")
@RestRequest(
        path = "/baremetal2/bm-instances/{uuid}/actions",
        responseClass = APIUpdateBareMetal2InstanceEvent.class,
        method = HttpMethod.PUT,
        isAction = true
)
public class APIUpdateBareMetal2InstanceMsg extends APIMessage implements BareMetal2InstanceMessage {
    /**
     * Also returned by getInstanceUuid, so the instance this message names is the one being
     * updated.
     */
    @APIParam(resourceType = BareMetal2InstanceVO.class, checkAccount = true, operationTarget = true)
    private String uuid;
    /**
     * Unlike on create, name is optional here, with the same 255-character limit.
     */
    @APIParam(required = false, maxLength = 255)
    private String name;
    @APIParam(required = false, maxLength = 2048)
    private String description;
    @APIParam(required = false, resourceType = BareMetal2ChassisOfferingVO.class, checkAccount = true)
    private String chassisOfferingUuid;
    @APIParam(required = false, resourceType = L3NetworkVO.class, checkAccount = true)
    private String defaultL3NetworkUuid;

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

    public String getChassisOfferingUuid() {
        return chassisOfferingUuid;
    }

    public void setChassisOfferingUuid(String chassisOfferingUuid) {
        this.chassisOfferingUuid = chassisOfferingUuid;
    }

    public String getDefaultL3NetworkUuid() {
        return defaultL3NetworkUuid;
    }

    public void setDefaultL3NetworkUuid(String defaultL3NetworkUuid) {
        this.defaultL3NetworkUuid = defaultL3NetworkUuid;
    }

    /**
     * Fulfils BareMetal2InstanceMessage with the same value as getUuid; there is no separate
     * instance field.
     */
    @Override
    public String getInstanceUuid() {
        return uuid;
    }
}
