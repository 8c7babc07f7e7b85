/*
 * Request to update a bare metal gateway, sent as a PUT action. It extends the host update
 * request, which supplies the uuid, name, description and management IP that the example sets, and
 * adds an optional SSH port, username and password. Audit records the uuid from the response
 * inventory on success.
 */
package org.fenlario.baremetal2.gateway;

import java.io.Serializable;

import org.springframework.http.HttpMethod;
import org.fenlario.header.host.APIUpdateHostMsg;
import org.fenlario.header.identity.Action;
import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.other.APIAuditor;
import org.fenlario.header.rest.RestRequest;

/**
 * @api
 * @category baremetal2
 * @cli
 */
@Action(category = "baremetal2")
@RestRequest(
        path = "/baremetal2/gateways/{uuid}/actions",
        isAction = true,
        method = HttpMethod.PUT,
        responseClass = APIUpdateBareMetal2GatewayEvent.class
)
public class APIUpdateBareMetal2GatewayMsg extends APIUpdateHostMsg implements Serializable, APIAuditor {
    /**
     * Boxed, so an absent port stays null. The declared range of 1 to 65535 is the full TCP port
     * range, excluding 0.
     */
    @APIParam(required = false, numberRange = {1, 65535})
    private Integer sshPort;
    /**
     * Optional, but when given it may not be empty and is capped at 255 characters.
     */
    @APIParam(required = false, maxLength = 255, emptyString = false)
    private String username;
    /**
     * Same length and emptiness rules as username; unlike username, it is also marked NoLogging.
     */
    @APIParam(required = false, maxLength = 255, emptyString = false)
    @NoLogging
    private String password;

    public static APIUpdateBareMetal2GatewayMsg __example__() {
        APIUpdateBareMetal2GatewayMsg msg = new APIUpdateBareMetal2GatewayMsg();
        msg.setUuid(uuid());
        msg.setName("NEW_BM_GATEWAY");
        msg.setDescription("This is a new bare metal gateway.");
        msg.setManagementIp("192.168.0.10");
        msg.setSshPort(22);
        msg.setUsername("username");
        msg.setPassword("password");
        return msg;
    }

    public Integer getSshPort() {
        return sshPort;
    }

    public void setSshPort(Integer sshPort) {
        this.sshPort = sshPort;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public Result audit(APIMessage msg, APIEvent rsp) {
        return new Result(rsp.isSuccess() ? ((APIUpdateBareMetal2GatewayEvent) rsp).getInventory().getUuid() : "",
                BareMetal2GatewayVO.class);
    }
}
