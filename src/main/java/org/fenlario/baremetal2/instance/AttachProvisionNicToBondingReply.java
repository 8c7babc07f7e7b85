/*
 * A reply type that adds no fields to the base message reply.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.message.MessageReply;

public class AttachProvisionNicToBondingReply extends MessageReply {
}
