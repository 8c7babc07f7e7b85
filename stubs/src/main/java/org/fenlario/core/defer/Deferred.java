// Stand-in for the host server's marker of methods that run the tasks given to Defer.defer when they return.
package org.fenlario.core.defer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Deferred {
}
