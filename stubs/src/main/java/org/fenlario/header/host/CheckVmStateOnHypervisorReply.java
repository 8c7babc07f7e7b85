// Stand-in for the host server's reply with VM states by VM uuid.
package org.fenlario.header.host;

import java.util.Map;

import org.fenlario.header.message.MessageReply;

public class CheckVmStateOnHypervisorReply extends MessageReply {
    private Map<String, String> states;

    public void setStates(Map<String, String> states) {
        this.states = states;
    }
}
