// Stand-in for the host server's package annotation naming the API category of a package.
package org.fenlario.header;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PACKAGE, ElementType.TYPE})
public @interface PackageAPIInfo {
    String APICategoryName();

    String productName() default "";
}
