package org.fenlario.baremetal2.gateway;

import org.fenlario.header.message.MessageReply;

/**
 * Adds no fields; only what MessageReply itself carries.
 */
public class AttachBareMetal2GatewayToClusterReply extends MessageReply {
}
