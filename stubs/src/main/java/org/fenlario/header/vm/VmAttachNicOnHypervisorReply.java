// Stand-in for the host server's VmAttachNicOnHypervisorReply.
package org.fenlario.header.vm;

import org.fenlario.header.message.MessageReply;

public class VmAttachNicOnHypervisorReply extends MessageReply {
}
