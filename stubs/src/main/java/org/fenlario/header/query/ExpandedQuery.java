// Stand-in for the host server's expanded query declaration (a field of an inventory joined from another).
package org.fenlario.header.query;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ExpandedQuery {
    String expandedField();

    Class inventoryClass();

    String foreignKey();

    String expandedInventoryKey();

    boolean hidden() default false;
}
