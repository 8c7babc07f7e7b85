// Stand-in for the host server's KVM properties: where the agent of a KVM host (and of a gateway) listens.
package org.fenlario.kvm;

import org.fenlario.core.GlobalProperty;
import org.fenlario.core.GlobalPropertyDefinition;

@GlobalPropertyDefinition
public class KVMGlobalProperty {
    @GlobalProperty(name = "KvmAgent.port", defaultValue = "7070")
    public static int AGENT_PORT;

    @GlobalProperty(name = "KvmAgent.urlScheme", defaultValue = "http")
    public static String AGENT_URL_SCHEME;

    @GlobalProperty(name = "KvmAgent.urlRootPath", defaultValue = "")
    public static String AGENT_URL_ROOT_PATH;
}
