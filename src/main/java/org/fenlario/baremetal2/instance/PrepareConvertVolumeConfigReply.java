/*
 * Reply with no fields of its own beyond those of MessageReply.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.message.MessageReply;

public class PrepareConvertVolumeConfigReply extends MessageReply {

}
