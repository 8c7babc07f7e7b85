// Stand-in for the host server's internal deletion message.
package org.fenlario.header.message;

public abstract class DeletionMessage extends NeedReplyMessage {
    private boolean forceDelete;

    public void setForceDelete(boolean forceDelete) {
        this.forceDelete = forceDelete;
    }
}
