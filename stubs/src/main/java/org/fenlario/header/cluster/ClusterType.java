// Stand-in for the host server's cluster types: a type is known by its name.
package org.fenlario.header.cluster;

public class ClusterType {
    private final String typeName;

    public ClusterType(String typeName) {
        this.typeName = typeName;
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
