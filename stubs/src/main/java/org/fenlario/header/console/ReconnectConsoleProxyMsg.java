// Stand-in for the host server's internal message that redeploys the console proxy of a management node.
package org.fenlario.header.console;

import org.fenlario.header.message.NeedReplyMessage;

public class ReconnectConsoleProxyMsg extends NeedReplyMessage {
    private String agentUuid;
    private boolean fullDeploy;

    public void setAgentUuid(String agentUuid) {
        this.agentUuid = agentUuid;
    }

    public void setFullDeploy(boolean fullDeploy) {
        this.fullDeploy = fullDeploy;
    }
}
