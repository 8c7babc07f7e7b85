package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.header.message.MessageReply;

/**
 * Declares no fields, so it adds nothing to what MessageReply carries.
 */
public class BareMetal2ProvisionNetworkAllocateIpAddressReply extends MessageReply {
}
