// Stand-in for the host server's VM type registry: each type is created once and found by name.
package org.fenlario.header.vm;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.header.exception.CloudRuntimeException;

public class VmInstanceType {
    private static final Map<String, VmInstanceType> types = new HashMap<>();

    private final String typeName;
    private boolean supportUpdateOnHypervisor = true;

    public VmInstanceType(String typeName) {
        this.typeName = typeName;
        synchronized (types) {
            types.put(typeName, this);
        }
    }

    public static VmInstanceType valueOf(String typeName) {
        VmInstanceType type;
        synchronized (types) {
            type = types.get(typeName);
        }
        if (type == null) {
            throw new CloudRuntimeException(String.format("cannot find VmInstanceType[%s]", typeName));
        }
        return type;
    }

    public void setSupportUpdateOnHypervisor(boolean supportUpdateOnHypervisor) {
        this.supportUpdateOnHypervisor = supportUpdateOnHypervisor;
    }

    @Override
    public String toString() {
        return typeName;
    }
}
