// Stand-in for the host server's hypervisor types: each name is registered by the constructor and found again by valueOf.
package org.fenlario.header.host;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HypervisorType {
    private static final Map<String, HypervisorType> types = new ConcurrentHashMap<>();
    private final String typeName;

    public HypervisorType(String typeName) {
        this.typeName = typeName;
        types.put(typeName, this);
    }

    public static HypervisorType valueOf(String typeName) {
        HypervisorType type = types.get(typeName);
        if (type == null) {
            throw new IllegalArgumentException("HypervisorType type: " + typeName + " was not registered by any HostFactory");
        }
        return type;
    }

    @Override
    public boolean equals(Object t) {
        return t instanceof HypervisorType && ((HypervisorType) t).typeName.equals(typeName);
    }

    @Override
    public int hashCode() {
        return typeName.hashCode();
    }

    @Override
    public String toString() {
        return typeName;
    }
}
