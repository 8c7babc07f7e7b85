// Stand-in for the host server's callback of CloudBus.send for a list of messages: run() gets the
// replies in the order of the messages.
package org.fenlario.core.cloudbus;

import java.util.List;

import org.fenlario.header.core.AbstractCompletion;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

public abstract class CloudBusListCallBack extends AbstractCompletion {
    public CloudBusListCallBack(AsyncBackup one, AsyncBackup... others) {
        super(one, others);
    }

    public abstract void run(List<MessageReply> replies);
}
