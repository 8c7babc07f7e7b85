// Stand-in for the host server's reply to DestroyVmInstanceMsg.
package org.fenlario.header.vm;

import org.fenlario.header.message.MessageReply;

public class DestroyVmInstanceReply extends MessageReply {
}
