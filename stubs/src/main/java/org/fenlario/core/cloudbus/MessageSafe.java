// Stand-in for the host server's marker of message handlers whose exceptions become error replies.
package org.fenlario.core.cloudbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MessageSafe {
}
