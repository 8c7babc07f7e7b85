// Stand-in for the host server's foreign key declaration; DatabaseFacade turns it into a constraint.
package org.fenlario.header.vo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ForeignKey {
    Class parentEntityClass();

    String parentKey() default "uuid";

    ReferenceOption onDeleteAction() default ReferenceOption.NO_ACTION;

    enum ReferenceOption {
        RESTRICT,
        CASCADE,
        SET_NULL,
        NO_ACTION
    }
}
