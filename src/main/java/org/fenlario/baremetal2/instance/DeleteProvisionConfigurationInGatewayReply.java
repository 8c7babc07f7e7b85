package org.fenlario.baremetal2.instance;

import org.fenlario.header.message.MessageReply;

/**
 * Carries only success or error.
 */
public class DeleteProvisionConfigurationInGatewayReply extends MessageReply {
}
