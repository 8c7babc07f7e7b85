// Stand-in for the host server's mark of API messages sent without a session check; read by nothing here.
package org.fenlario.header.identity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SuppressCredentialCheck {
}
