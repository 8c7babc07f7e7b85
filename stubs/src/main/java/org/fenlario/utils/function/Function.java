// Stand-in for the host server's function type: maps an argument K to a value V.
package org.fenlario.utils.function;

public interface Function<V, K> {
    V call(K arg);
}
