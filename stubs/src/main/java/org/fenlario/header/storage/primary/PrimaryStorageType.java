// Stand-in for the host server's primary storage types: one object per type name.
package org.fenlario.header.storage.primary;

import java.util.HashMap;
import java.util.Map;

public class PrimaryStorageType {
    private static final Map<String, PrimaryStorageType> types = new HashMap<>();

    private final String typeName;

    public PrimaryStorageType(String typeName) {
        this.typeName = typeName;
        synchronized (types) {
            types.put(typeName, this);
        }
    }

    public static PrimaryStorageType valueOf(String typeName) {
        synchronized (types) {
            PrimaryStorageType type = types.get(typeName);
            return type != null ? type : new PrimaryStorageType(typeName);
        }
    }

    @Override
    public String toString() {
        return typeName;
    }
}
