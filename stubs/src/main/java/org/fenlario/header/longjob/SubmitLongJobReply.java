// Stand-in for the host server's reply to SubmitLongJobMsg: the stored job.
package org.fenlario.header.longjob;

import org.fenlario.header.message.MessageReply;

public class SubmitLongJobReply extends MessageReply {
    private LongJobInventory inventory;

    public void setInventory(LongJobInventory inventory) {
        this.inventory = inventory;
    }
}
