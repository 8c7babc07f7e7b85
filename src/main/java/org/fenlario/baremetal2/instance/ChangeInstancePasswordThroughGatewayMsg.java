/*
 * Carries the gateway, instance, user name and new password for one password change, and answers
 * getHostUuid with the gateway uuid, so the gateway is the host this message is addressed to. The
 * instance uuid only says which instance behind that gateway is meant. The password is held as a
 * plain String, and it is the one field here marked NoLogging.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.host.HostMessage;
import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.NeedReplyMessage;

/**
 * Changes the password of a user inside the instance, through the instance agent behind the
 * gateway.
 */
public class ChangeInstancePasswordThroughGatewayMsg extends NeedReplyMessage implements HostMessage {
    private String gatewayUuid;
    private String instanceUuid;
    private String username;
    @NoLogging
    private String password;

    public String getGatewayUuid() {
        return gatewayUuid;
    }

    public void setGatewayUuid(String gatewayUuid) {
        this.gatewayUuid = gatewayUuid;
    }

    public String getInstanceUuid() {
        return instanceUuid;
    }

    public void setInstanceUuid(String instanceUuid) {
        this.instanceUuid = instanceUuid;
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
    public String getHostUuid() {
        return gatewayUuid;
    }
}
