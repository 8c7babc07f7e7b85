/*
 * An empty reply type for chassis deletion that adds nothing to MessageReply.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.message.MessageReply;

public class BareMetal2ChassisDeletionReply extends MessageReply {
}
