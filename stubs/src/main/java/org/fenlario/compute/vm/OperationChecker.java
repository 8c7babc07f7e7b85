// Stand-in for the host server's table of the messages a VM takes in each of its states.
package org.fenlario.compute.vm;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.fenlario.header.vm.VmInstanceState;

public class OperationChecker {
    private final Map<VmInstanceState, Set<String>> allowed = new HashMap<>();

    public void addState(VmInstanceState state, String... operationNames) {
        allowed.computeIfAbsent(state, s -> new HashSet<>()).addAll(Arrays.asList(operationNames));
    }

    // a message class is allowed when it or one of its super classes is listed for the state
    public boolean isOperationAllowed(Class<?> operation, VmInstanceState state) {
        Set<String> ops = allowed.get(state);
        if (ops == null) {
            return false;
        }
        for (Class<?> c = operation; c != null; c = c.getSuperclass()) {
            if (ops.contains(c.getName())) {
                return true;
            }
        }
        return false;
    }
}
