// Stand-in for the host server's checked exception by which host extensions veto an operation.
package org.fenlario.header.host;

public class HostException extends Exception {
}
