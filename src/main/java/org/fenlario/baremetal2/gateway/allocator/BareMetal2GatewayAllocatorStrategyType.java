package org.fenlario.baremetal2.gateway.allocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Name of a gateway allocator strategy. Each type registers itself by name when it is created, and
 * valueOf finds it again by that name.
 */
public class BareMetal2GatewayAllocatorStrategyType {
    private static final Map<String, BareMetal2GatewayAllocatorStrategyType> types = Collections.synchronizedMap(new LinkedHashMap<>());

    private final String typeName;

    public BareMetal2GatewayAllocatorStrategyType(String typeName) {
        this.typeName = typeName;
        types.put(typeName, this);
    }

    /**
     * Throws IllegalArgumentException for a name that no type registered.
     */
    public static BareMetal2GatewayAllocatorStrategyType valueOf(String typeName) {
        BareMetal2GatewayAllocatorStrategyType type = types.get(typeName);
        if (type == null) {
            throw new IllegalArgumentException("BareMetal2GatewayAllocatorStrategyType type: " + typeName + " was not registered by any BareMetal2GatewayAllocatorStrategyFactory");
        }
        return type;
    }

    /**
     * The names of all registered types, in the order they registered.
     */
    public static List<String> getAllExposedTypeNames() {
        synchronized (types) {
            return new ArrayList<>(types.keySet());
        }
    }

    @Override
    public boolean equals(Object t) {
        if (!(t instanceof BareMetal2GatewayAllocatorStrategyType)) {
            return false;
        }
        return typeName.equals(((BareMetal2GatewayAllocatorStrategyType) t).typeName);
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
