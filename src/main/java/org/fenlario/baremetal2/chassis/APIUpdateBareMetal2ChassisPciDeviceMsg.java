package org.fenlario.baremetal2.chassis;

import org.springframework.http.HttpMethod;
import org.fenlario.core.db.Q;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.header.vo.ResourceVO_;

/**
 * Changes the name and description of a chassis PCI device; a null field is left unchanged. The
 * message is handled by the chassis the device belongs to.
 */
@Action(category = "baremetal2")
@RestRequest(path = "/baremetal2/chassis/pci-device/{uuid}/actions", isAction = true, method = HttpMethod.PUT, responseClass = APIUpdateBareMetal2ChassisPciDeviceEvent.class)
public class APIUpdateBareMetal2ChassisPciDeviceMsg extends APIMessage implements BareMetal2ChassisMessage {
    @APIParam(resourceType = BareMetal2ChassisPciDeviceVO.class)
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
     * The chassis of the device, read from the device row.
     */
    @Override
    public String getChassisUuid() {
        return Q.New(BareMetal2ChassisPciDeviceVO.class)
                .eq(ResourceVO_.uuid, uuid)
                .select(BareMetal2ChassisPciDeviceVO_.chassisUuid)
                .findValue();
    }
}
