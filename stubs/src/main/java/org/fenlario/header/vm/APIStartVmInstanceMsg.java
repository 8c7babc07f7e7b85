// Stand-in for the host server's APIStartVmInstanceMsg: a VM API request (only its target VM is kept).
package org.fenlario.header.vm;

import org.fenlario.header.message.APIMessage;

public class APIStartVmInstanceMsg extends APIMessage implements VmInstanceMessage {
    private String uuid;

    @Override
    public String getVmInstanceUuid() {
        return uuid;
    }
}
