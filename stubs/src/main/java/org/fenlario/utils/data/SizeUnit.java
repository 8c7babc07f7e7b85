// Stand-in for the host server's size units.
package org.fenlario.utils.data;

public enum SizeUnit {
    GIGABYTE(1024L * 1024 * 1024);

    private final long bytes;

    SizeUnit(long bytes) {
        this.bytes = bytes;
    }

    public long toByte(long size) {
        return size * bytes;
    }
}
