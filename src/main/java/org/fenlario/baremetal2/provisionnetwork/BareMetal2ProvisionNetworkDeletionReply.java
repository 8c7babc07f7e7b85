/*
 * Reply to a provision network deletion; it adds nothing to MessageReply.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.header.message.MessageReply;

public class BareMetal2ProvisionNetworkDeletionReply extends MessageReply {
}
