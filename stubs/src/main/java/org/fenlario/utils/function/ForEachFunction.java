// Stand-in for the host server's for-each callback.
package org.fenlario.utils.function;

public interface ForEachFunction<T> {
    void run(T arg);
}
