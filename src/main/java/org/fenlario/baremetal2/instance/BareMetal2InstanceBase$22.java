/*
 * Queued task that pings the bare-metal instance for one PingBareMetal2InstanceMsg. run nests
 * three layers: the thread-context before advice, the async-backup around advice via AjcClosure3,
 * then the log-safe around advice via AjcClosure1. The innermost call hands the message and the
 * chain to the outer instance's pingBareMetal2Instance.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;

class BareMetal2InstanceBase$22 extends ChainTask { // from class: org.fenlario.baremetal2.instance.BareMetal2InstanceBase.22
    final BareMetal2InstanceBase outer;
    private final PingBareMetal2InstanceMsg msg;

    BareMetal2InstanceBase$22(BareMetal2InstanceBase outer, AsyncBackup xface, AsyncBackup[] chain, PingBareMetal2InstanceMsg msg) {
        super(xface, chain);
        this.outer = outer;
        this.msg = msg;
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            // Because it sits in finally, the mask-words advice runs even when the thread-context
            // advice throws.
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    /**
     * Every task built by the same outer instance returns that instance's syncThreadName as its
     * signature.
     */
    public String getSyncSignature() {
        return this.outer.syncThreadName;
    }

    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new BareMetal2InstanceBase$22$AjcClosure3(new Object[]{this, chain}));
    }

    /**
     * A message uuid of abc gives the name ping-baremetal2-instance-abc.
     */
    public String getName() {
        return "ping-baremetal2-instance-" + this.msg.getUuid();
    }

    static final void pingInstance(BareMetal2InstanceBase$22 ajc$this, SyncTaskChain chain) {
        // The chain goes along with the message, and this task makes no chain.next() call of its
        // own.
        ajc$this.outer.pingBareMetal2Instance(ajc$this.msg, chain);
    }

    static final void runWithLogSafe(BareMetal2InstanceBase$22 ajc$this, SyncTaskChain chain) {
        LogSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(ajc$this, new BareMetal2InstanceBase$22$AjcClosure1(new Object[]{ajc$this, chain}));
    }
}
