// Stand-in for the host server's refusal raised by primary storage extensions.
package org.fenlario.header.storage.primary;

public class PrimaryStorageException extends Exception {
    public PrimaryStorageException(String message) {
        super(message);
    }
}
