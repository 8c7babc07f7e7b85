// Stand-in for the host server's message that waits for a MessageReply; timeout in milliseconds, -1 for none.
package org.fenlario.header.message;

public abstract class NeedReplyMessage extends Message {
    protected long timeout = -1;

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
