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
}
