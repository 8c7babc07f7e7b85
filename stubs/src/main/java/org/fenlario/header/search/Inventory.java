// Stand-in for the host server's inventory declaration: the VO class an inventory is built from.
package org.fenlario.header.search;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Inventory {
    Class mappingVOClass();

    /**
     * Name of the static method that turns a collection of VOs into inventories.
     */
    String collectionValueOfMethod() default "";

    Parent[] parent() default {};
}
