// Stand-in for the host server's definition of a global config: its default, type and description.
package org.fenlario.core.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GlobalConfigDef {
    String defaultValue() default "";

    Class type() default String.class;

    String description() default "";

    String validatorRegularExpression() default "";
}
