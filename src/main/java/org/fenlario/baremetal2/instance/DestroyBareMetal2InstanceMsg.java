package org.fenlario.baremetal2.instance;

import org.fenlario.header.vm.DestroyVmInstanceMsg;

/**
 * Destroys the bare-metal instance named by uuid; the VM service handles it as a VM destroy.
 */
public class DestroyBareMetal2InstanceMsg extends DestroyVmInstanceMsg {
}
