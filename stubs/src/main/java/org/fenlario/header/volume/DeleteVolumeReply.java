// Stand-in for the host server's reply to DeleteVolumeMsg.
package org.fenlario.header.volume;

import org.fenlario.header.message.MessageReply;

public class DeleteVolumeReply extends MessageReply {
}
