/*
 * Declares no fields; the outcome comes from the MessageReply base.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.message.MessageReply;

public class ChangeBareMetal2InstanceDefaultNetworkReply extends MessageReply {
}
