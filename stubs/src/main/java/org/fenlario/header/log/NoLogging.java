// Stand-in for the host server's marker of fields kept out of message logs.
package org.fenlario.header.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NoLogging {
    enum Behavior {
        Auto,
        All
    }

    Behavior behavior() default Behavior.All;
}
