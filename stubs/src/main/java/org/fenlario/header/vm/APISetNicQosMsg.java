// Stand-in for the host server's APISetNicQosMsg.
package org.fenlario.header.vm;

import org.fenlario.header.message.APIMessage;

public class APISetNicQosMsg extends APIMessage {
    private String uuid;
    private Long outboundBandwidth;
    private Long inboundBandwidth;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getOutboundBandwidth() {
        return outboundBandwidth;
    }

    public void setOutboundBandwidth(Long outboundBandwidth) {
        this.outboundBandwidth = outboundBandwidth;
    }

    public Long getInboundBandwidth() {
        return inboundBandwidth;
    }

    public void setInboundBandwidth(Long inboundBandwidth) {
        this.inboundBandwidth = inboundBandwidth;
    }
}
