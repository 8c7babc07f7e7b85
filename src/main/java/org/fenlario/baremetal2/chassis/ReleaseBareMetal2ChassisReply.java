package org.fenlario.baremetal2.chassis;

import org.fenlario.header.message.MessageReply;

/**
 * Reply to a chassis release, with nothing beyond the base reply.
 */
public class ReleaseBareMetal2ChassisReply extends MessageReply {
}
