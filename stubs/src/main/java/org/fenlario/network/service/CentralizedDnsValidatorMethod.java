// Stand-in for the host server's mark of a static DNS validator method.
package org.fenlario.network.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CentralizedDnsValidatorMethod {
}
