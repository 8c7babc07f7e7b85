// Stand-in for the host server's validation callback: throws an unchecked exception when the value is not valid.
package org.fenlario.utils.function;

public interface ValidateFunction<T> {
    void validate(T value);
}
