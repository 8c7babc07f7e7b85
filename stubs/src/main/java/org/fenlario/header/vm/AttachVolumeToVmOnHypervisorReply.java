// Stand-in for the host server's AttachVolumeToVmOnHypervisorReply.
package org.fenlario.header.vm;

import org.fenlario.header.message.MessageReply;

public class AttachVolumeToVmOnHypervisorReply extends MessageReply {
}
