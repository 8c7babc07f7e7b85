// Stand-in for the host server's reply to BatchCheckNetworkPhysicalInterfaceMsg.
package org.fenlario.header.network.l2;

import org.fenlario.header.message.MessageReply;

public class BatchCheckNetworkPhysicalInterfaceReply extends MessageReply {
}
