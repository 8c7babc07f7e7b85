// Stand-in for the host server's API message that deletes a resource, with its deletion mode.
package org.fenlario.header.message;

public abstract class APIDeleteMessage extends APIMessage {
    public enum DeletionMode {
        Permissive,
        Enforcing
    }

    private String deleteMode = DeletionMode.Permissive.toString();

    public DeletionMode getDeletionMode() {
        return DeletionMode.valueOf(deleteMode);
    }
}
