package org.fenlario.baremetal2.instance;

import org.fenlario.header.message.MessageReply;

/**
 * Adds no fields; the outcome is carried by MessageReply.
 */
public class CheckStaticProvisionIpInGatewayReply extends MessageReply {
}
