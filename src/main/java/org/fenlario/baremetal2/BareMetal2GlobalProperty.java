/*
 * Holds the static bare-metal properties that are read at startup: the allowed boot modes and the
 * settings used to reach the in-instance agent.
 */
package org.fenlario.baremetal2;

import java.util.List;

import org.fenlario.core.GlobalProperty;
import org.fenlario.core.GlobalPropertyDefinition;
import org.fenlario.core.propertyvalidator.AvailableValues;

@GlobalPropertyDefinition
public class BareMetal2GlobalProperty {
    /**
     * Legacy is an accepted value but is left out of the default list, so only the two UEFI modes
     * are supported unless it is configured.
     */
    @GlobalProperty(name = "BareMetal2.supportedBootMode", defaultListValue = {"UEFI", "UEFI_WITH_CSM"})
    @AvailableValues({"UEFI", "Legacy", "UEFI_WITH_CSM"})
    public static List<String> BAREMETAL2_SUPPORTED_BOOT_MODE;

    @GlobalProperty(name = "BareMetal2Instance.agentUrlScheme", defaultValue = "http")
    public static String BM_AGENT_URL_SCHEME;

    /**
     * An empty default adds no path segment after the agent's host.
     */
    @GlobalProperty(name = "BareMetal2Instance.agentUrlRootPath", defaultValue = "")
    public static String BM_AGENT_URL_ROOT_PATH;

    @GlobalProperty(name = "BareMetal2Instance.agentTimeoutInSeconds", defaultValue = "60")
    public static int BM_AGENT_TIMEOUT_IN_SECONDS;
}
