// Stand-in for the host server's parent inventory declaration of a typed child inventory.
package org.fenlario.header.search;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Parent {
    Class inventoryClass();

    String type();
}
