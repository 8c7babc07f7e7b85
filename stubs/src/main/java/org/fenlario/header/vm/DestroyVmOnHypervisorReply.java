// Stand-in for the host server's DestroyVmOnHypervisorReply.
package org.fenlario.header.vm;

import org.fenlario.header.message.MessageReply;

public class DestroyVmOnHypervisorReply extends MessageReply {
}
