// Stand-in for the host server's API parameter annotation; the bus checks it before the
// interceptors (see CloudBus).
package org.fenlario.header.message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface APIParam {
    boolean required() default true;

    String[] validValues() default {};

    Class[] resourceType() default {};

    boolean successIfResourceNotExisting() default false;

    int maxLength() default Integer.MIN_VALUE;

    long[] numberRange() default {};

    boolean nonempty() default false;

    boolean emptyString() default true;

    boolean checkAccount() default false;

    boolean operationTarget() default false;
}
