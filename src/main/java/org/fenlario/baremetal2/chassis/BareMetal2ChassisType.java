package org.fenlario.baremetal2.chassis;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Type of a chassis ("IPMI"), the key under which the chassis factories are found. Each type
 * registers itself by name when it is created.
 */
public class BareMetal2ChassisType {
    private static final Map<String, BareMetal2ChassisType> types = Collections.synchronizedMap(new HashMap<>());

    private final String typeName;

    public BareMetal2ChassisType(String typeName) {
        this.typeName = typeName;
        types.put(typeName, this);
    }

    /**
     * Throws IllegalArgumentException for a name that no factory registered.
     */
    public static BareMetal2ChassisType valueOf(String typeName) {
        BareMetal2ChassisType type = types.get(typeName);
        if (type == null) {
            throw new IllegalArgumentException("BareMetal2ChassisType type: " + typeName + " was not registered by any BareMetal2ChassisFactory");
        }
        return type;
    }

    @Override
    public boolean equals(Object t) {
        if (!(t instanceof BareMetal2ChassisType)) {
            return false;
        }
        return typeName.equals(((BareMetal2ChassisType) t).typeName);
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
