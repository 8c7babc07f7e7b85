// Stand-in for the host server's cluster types: each name is registered by the constructor and found again by valueOf.
package org.fenlario.header.cluster;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClusterType {
    private static final Map<String, ClusterType> types = new ConcurrentHashMap<>();
    private final String typeName;

    public ClusterType(String typeName) {
        this.typeName = typeName;
        types.put(typeName, this);
    }

    public static ClusterType valueOf(String typeName) {
        ClusterType type = types.get(typeName);
        if (type == null) {
            throw new IllegalArgumentException("Cluster type: " + typeName + " was not registered by any ClusterFactory");
        }
        return type;
    }

    @Override
    public boolean equals(Object t) {
        return t instanceof ClusterType && ((ClusterType) t).typeName.equals(typeName);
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
