/*
 * Sent as a PUT action on the instance's path, with uuid filled from the {uuid} segment.
 * getInstanceUuid returns that same uuid, so the request is routed to that instance.
 */
package org.fenlario.baremetal2.instance;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.rest.RestRequest;

/**
 * Changes the password of a user inside a Connected bare-metal instance, through its agent.
 */
@Action(category = "baremetal2")
@RestRequest(
        path = "/baremetal2/bm-instances/{uuid}/actions",
        responseClass = APIChangeBareMetal2InstancePasswordEvent.class,
        method = HttpMethod.PUT,
        isAction = true
)
public class APIChangeBareMetal2InstancePasswordMsg extends APIMessage implements BareMetal2InstanceMessage {
    /**
     * The uuid must name an existing BareMetal2InstanceVO. checkAccount subjects it to the
     * caller's account check, and operationTarget marks it as the resource acted on.
     */
    @APIParam(resourceType = BareMetal2InstanceVO.class, checkAccount = true, operationTarget = true)
    private String uuid;
    /**
     * Rejected when empty or longer than 255 characters.
     */
    @APIParam(maxLength = 255, emptyString = false)
    private String username;
    /**
     * Same limits as username: non-empty and at most 255 characters.
     */
    @APIParam(maxLength = 255, emptyString = false)
    @NoLogging
    private String password;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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
    public String getInstanceUuid() {
        return uuid;
    }
}
