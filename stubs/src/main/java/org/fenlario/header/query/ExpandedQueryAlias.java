// Stand-in for the host server's alias of an expanded query field.
package org.fenlario.header.query;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ExpandedQueryAlias {
    String alias();

    String expandedField();
}
