// Stand-in for the host server's state machine: transitions (state, event) -> next state.
package org.fenlario.core.statemachine;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.header.exception.CloudRuntimeException;

public class StateMachine<T, K> {
    private final Map<T, Map<K, T>> transitions = new HashMap<>();

    public void addTranscation(T old, K evt, T next) {
        transitions.computeIfAbsent(old, k -> new HashMap<>()).put(evt, next);
    }

    public T getNextState(T src, K evt) {
        Map<K, T> trans = transitions.get(src);
        if (trans == null || !trans.containsKey(evt)) {
            throw new CloudRuntimeException(String.format("cannot find next state for current state[%s] on transaction event[%s]", src, evt));
        }
        return trans.get(evt);
    }
}
