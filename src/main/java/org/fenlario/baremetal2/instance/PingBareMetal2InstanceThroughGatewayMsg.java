/*
 * Addresses the gateway as its host, since getHostUuid returns gatewayUuid, and carries an
 * instance uuid plus the iqnTargetIpMap. All three values are plain fields, and nothing here
 * checks or transforms them.
 */
package org.fenlario.baremetal2.instance;

import java.util.List;
import java.util.Map;

import org.fenlario.header.host.HostMessage;
import org.fenlario.header.message.NeedReplyMessage;

/**
 * Pings the instance agent through the gateway. iqnTargetIpMap is passed to the agent as given.
 */
public class PingBareMetal2InstanceThroughGatewayMsg extends NeedReplyMessage implements HostMessage {
    private String gatewayUuid;
    private String instanceUuid;
    /**
     * Each key maps to a list of IP strings. The map and its lists are stored and returned as the
     * same references, and null or empty maps pass through as given.
     */
    private Map<String, List<String>> iqnTargetIpMap;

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

    public Map<String, List<String>> getIqnTargetIpMap() {
        return iqnTargetIpMap;
    }

    public void setIqnTargetIpMap(Map<String, List<String>> iqnTargetIpMap) {
        this.iqnTargetIpMap = iqnTargetIpMap;
    }

    @Override
    public String getHostUuid() {
        return gatewayUuid;
    }
}
