// Stand-in for the host server's bus properties: the port agents call the management node back on.
package org.fenlario.core.cloudbus;

import org.fenlario.core.GlobalProperty;
import org.fenlario.core.GlobalPropertyDefinition;

@GlobalPropertyDefinition
public class CloudBusGlobalProperty {
    @GlobalProperty(name = "CloudBus.httpPort", defaultValue = "8080")
    public static int HTTP_PORT;
}
