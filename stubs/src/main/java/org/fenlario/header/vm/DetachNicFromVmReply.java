// Stand-in for the host server's reply to DetachNicFromVmMsg.
package org.fenlario.header.vm;

import org.fenlario.header.message.MessageReply;

public class DetachNicFromVmReply extends MessageReply {
}
