// Stand-in for the host server's link from a VO to its EO (the table that keeps soft-deleted rows).
package org.fenlario.header.vo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EO {
    Class EOClazz();

    boolean needView() default true;
}
