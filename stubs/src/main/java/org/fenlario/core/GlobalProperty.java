// Stand-in for the host server's global property: a static field filled at start from the system
// property of its name, else from its default.
package org.fenlario.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GlobalProperty {
    String name();

    String defaultValue() default "";

    String[] defaultListValue() default {};
}
