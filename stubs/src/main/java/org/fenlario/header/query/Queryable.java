// Stand-in for the host server's declaration of an inventory field that is queried through another table.
package org.fenlario.header.query;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.persistence.JoinColumn;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Queryable {
    Class mappingClass();

    JoinColumn joinColumn();
}
