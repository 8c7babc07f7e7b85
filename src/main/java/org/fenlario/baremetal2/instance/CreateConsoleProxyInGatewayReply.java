package org.fenlario.baremetal2.instance;

import org.fenlario.header.message.MessageReply;

/**
 * The scheme and port on the gateway's management IP where the console proxy listens.
 */
public class CreateConsoleProxyInGatewayReply extends MessageReply {
    private String scheme;
    private Integer port;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }
}
