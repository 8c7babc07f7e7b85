// Stand-in for the host server's APIUpdateVmInstanceMsg: a VM API request (only its target VM is kept).
package org.fenlario.header.vm;

import org.fenlario.header.message.APIMessage;

public class APIUpdateVmInstanceMsg extends APIMessage implements VmInstanceMessage {
    private String uuid;

    @Override
    public String getVmInstanceUuid() {
        return uuid;
    }
}
