// Stand-in for the host server's checks of a global config's value.
package org.fenlario.core.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GlobalConfigValidation {
    long numberGreaterThan() default Long.MIN_VALUE;

    long numberLessThan() default Long.MAX_VALUE;

    String[] validValues() default {};

    boolean notNull() default true;
}
