// Stand-in for the host server's DetachVolumeFromVmOnHypervisorReply.
package org.fenlario.header.vm;

import org.fenlario.header.message.MessageReply;

public class DetachVolumeFromVmOnHypervisorReply extends MessageReply {
}
