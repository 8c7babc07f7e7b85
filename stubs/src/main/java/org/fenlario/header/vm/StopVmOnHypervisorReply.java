// Stand-in for the host server's StopVmOnHypervisorReply.
package org.fenlario.header.vm;

import org.fenlario.header.message.MessageReply;

public class StopVmOnHypervisorReply extends MessageReply {
}
