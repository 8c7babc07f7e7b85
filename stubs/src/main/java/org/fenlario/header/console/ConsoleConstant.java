// Stand-in for the host server's console constants.
package org.fenlario.header.console;

public interface ConsoleConstant {
    String SERVICE_ID = "console";
}
