// Stand-in for the host server's soft-deletion cascade: rows go when their parent is deleted.
package org.fenlario.header.vo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SoftDeletionCascade {
    Class parent();

    String joinColumn();
}
