// Stand-in for the host server's error facade.
package org.fenlario.core.errorcode;

public class ErrorFacade {
}
