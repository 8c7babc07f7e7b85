/*
 * Chain task that re-inspects one chassis. It wipes the stored offering, NIC and disk data with an
 * SQL batch, checks hardware info, starts IPMI inspection with the caller's completion, then moves
 * the chain on. Its run applies SetThreadContextAspect before advice. It then goes through
 * AsyncBackupAspect around advice via AjcClosure3 into run_aroundBody2, and through LogSafeAspect
 * around advice via AjcClosure1 into run_aroundBody0.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;

class BareMetal2IpmiChassisBase$9 extends ChainTask {
    final BareMetal2IpmiChassisBase chassis;
    /**
     * Handed straight to inspectBareMetal2ChassisByIpmi; this task never calls it itself.
     */
    private final Completion completion;

    BareMetal2IpmiChassisBase$9(BareMetal2IpmiChassisBase chassis, AsyncBackup backup, AsyncBackup[] asyncBackups, Completion completion) {
        super(backup, asyncBackups);
        this.chassis = chassis;
        this.completion = completion;
        // The try/finally makes the PassMaskWordsAspect after advice run even when the
        // thread-context advice throws.
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    @Override
    public String getSyncSignature() {
        // The result is the same for every task built for one chassis; for example, UUID abc gives
        // sync-signature-of-baremetal2-chassis-abc.
        return String.format("sync-signature-of-baremetal2-chassis-%s", chassis.self.getUuid());
    }

    // woven chain: AsyncBackupAspect -> LogSafeAspect -> actual body
    @Override
    public void run(SyncTaskChain syncTaskChain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new BareMetal2IpmiChassisBase$9$AjcClosure3(new Object[]{this, syncTaskChain}));
    }
    
    @Override
    public String getName() {
        // Differs from the sync signature only in its prefix, so the name also identifies the
        // chassis by UUID.
        return String.format("inspect-baremetal2-chassis-%s", chassis.self.getUuid());
    }
    
    final static void run_aroundBody0(BareMetal2IpmiChassisBase$9 ajc$this, SyncTaskChain syncTaskChain) {
        // Runs first, so the offering, NIC and disk cleanup happens before the hardware check and
        // the inspection.
        new BareMetal2IpmiChassisBase$9$1(ajc$this).execute();

        ajc$this.chassis.checkHardwareInfo(ajc$this.chassis.self.getUuid());
        ajc$this.chassis.inspectBareMetal2ChassisByIpmi(ajc$this.completion);
        // Called as soon as inspectBareMetal2ChassisByIpmi returns, not from the completion, so
        // the chain advances without waiting for that callback.
        syncTaskChain.next();
    }

    final static void run_aroundBody2(BareMetal2IpmiChassisBase$9 ajc$this, SyncTaskChain syncTaskChain) {
        LogSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(ajc$this, new BareMetal2IpmiChassisBase$9$AjcClosure1(new Object[]{ajc$this, syncTaskChain}));
    }

}
