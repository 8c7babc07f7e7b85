// Stand-in for the host server's internal request to create a VM; the stand-in only passes it to VM factories.
package org.fenlario.header.vm;

import org.fenlario.header.message.NeedReplyMessage;

public class CreateVmInstanceMsg extends NeedReplyMessage {
}
