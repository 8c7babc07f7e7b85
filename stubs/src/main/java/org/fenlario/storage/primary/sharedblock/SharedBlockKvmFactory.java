// Stand-in for the host server's shared block primary storage factory of a hypervisor type.
package org.fenlario.storage.primary.sharedblock;

public class SharedBlockKvmFactory {
    public String getHypervisorType() {
        return "KVM";
    }
}
