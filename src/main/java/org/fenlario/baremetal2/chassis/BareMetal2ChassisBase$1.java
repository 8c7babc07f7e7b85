/*
 * Chain task for updating a chassis PCI device. run sets thread context and gives runSafe to the
 * async backup advice. runSafe gives runUpdate to the log safe advice. runUpdate calls
 * updatePciDevice with a completion that publishes the API event and calls next on the chain. The
 * task names itself and its sync signature from the message uuid.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;

class BareMetal2ChassisBase$1 extends ChainTask {
    private final APIUpdateBareMetal2ChassisPciDeviceMsg msg;
    private final APIUpdateBareMetal2ChassisPciDeviceEvent event;
    final BareMetal2ChassisBase chassis;
    
    BareMetal2ChassisBase$1(BareMetal2ChassisBase base, AsyncBackup backup,
            AsyncBackup[] backups, APIUpdateBareMetal2ChassisPciDeviceMsg msg,
            APIUpdateBareMetal2ChassisPciDeviceEvent event) {super(backup, backups);
        this.chassis=base;
        this.msg=msg;
        this.event=event;
        // finally makes the mask words advice run even when the thread context advice throws.
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        }finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }
    
    public String getSyncSignature() {
        // For example, uuid abc gives baremetal2-chassis-pci-device-abc.
        return String.format("baremetal2-chassis-pci-device-%s", msg.getUuid());
    }
    
    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        // The closure captures the task and the chain, so the nested closures can pass the chain
        // through to runUpdate.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this,
                new BareMetal2ChassisBase$1$AjcClosure3(new Object[] {this, chain}));
    }
    
    public String getName() {
        return String.format("update-baremetal2-chassis-pci-device-%s", msg.getUuid());
    }
    
    static final void runUpdate(BareMetal2ChassisBase$1 task, SyncTaskChain chain) {
        // Nothing here calls next; the completion does that once updatePciDevice reports an
        // outcome. The chain serves both as the completion's async backup, with an empty extra
        // array, and as the chain it advances.
        BareMetal2ChassisBase.updatePciDevice(task.chassis, task.msg,
                task.event,
                new BareMetal2ChassisBase$1$1(task, chain,new AsyncBackup[0],
                        task.event, chain));
    }
    
    static final void runSafe(BareMetal2ChassisBase$1 task, SyncTaskChain chain) {
        LogSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task,
                new BareMetal2ChassisBase$1$AjcClosure1(new Object[] {task, chain}));
    }
}
