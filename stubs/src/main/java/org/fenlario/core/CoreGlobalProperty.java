// Stand-in for the host server's core properties.
package org.fenlario.core;

@GlobalPropertyDefinition
public class CoreGlobalProperty {
    @GlobalProperty(name = "unitTestOn", defaultValue = "false")
    public static boolean UNIT_TEST_ON;

    @GlobalProperty(name = "httpConsoleProxyPort", defaultValue = "4900")
    public static int HTTP_CONSOLE_PROXY_PORT;
}
