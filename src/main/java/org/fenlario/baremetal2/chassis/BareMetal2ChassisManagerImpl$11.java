/*
 * Chain task that picks a chassis for a bare-metal instance named in an
 * AllocateBareMetal2ChassisMsg. All these tasks share one sync signature, so they queue on the
 * same chain. run restores the thread context, then nests AsyncBackupAspect and LogSafeAspect
 * advice around the body. The body asks the manager for candidates, answers either with the
 * dry-run candidate list or with one allocated chassis, and then calls next to let the chain
 * continue.
 */
package org.fenlario.baremetal2.chassis;

import java.util.Collections;
import java.util.List;

import javax.persistence.metamodel.SingularAttribute;

import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO_;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.vo.ResourceVO_;

class BareMetal2ChassisManagerImpl$11 extends ChainTask {
    final BareMetal2ChassisManagerImpl this$0;
    private final AllocateBareMetal2ChassisMsg val$msg;

    @Override
    public String getSyncSignature() {
        // Constant signature: every allocation task, whichever instance it serves, lands on this
        // one queue.
        return "baremetal2-chassis-allocator";
    }

    BareMetal2ChassisManagerImpl$11(BareMetal2ChassisManagerImpl impl, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, AllocateBareMetal2ChassisMsg msg) {
        super(asyncBackup, asyncBackups);
        this.this$0 = impl;
        this.val$msg = msg;
        try {
            // capture the caller's thread context for later callbacks
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            // In finally, so PassMaskWordsAspect's after advice runs even if capturing the thread
            // context throws.
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }

    @Override
    public void run(SyncTaskChain syncTaskChain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[]{this, syncTaskChain};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new BareMetal2ChassisManagerImpl$11$AjcClosure3(args));
    }

    @Override
    public String getName() {
        // Name carries the instance uuid so each queued task can be told apart.
        return "allocate-baremetal2-chassis-for-instance-" + this.val$msg.getBareMetal2InstanceUuid();
    }

    static final void run_aroundBody0(BareMetal2ChassisManagerImpl$11 task, SyncTaskChain syncTaskChain) {
        // Candidates come from the manager; a real allocation takes the first entry, so the list's
        // order decides which chassis is chosen.
        List chassisCandidates = task.this$0.getChassisCandidates(task.val$msg);
        // Dry run only reports candidates: it neither changes chassis status nor releases the
        // instance's old chassis.
        if (task.val$msg.isDryRun()) {
            AllocateBareMetal2ChassisDryRunReply reply = new AllocateBareMetal2ChassisDryRunReply();
            if (chassisCandidates.isEmpty()) {
                // An empty candidate list becomes an operation error rather than an empty
                // successful reply.
                reply.setError(Platform.operr("no available baremetal2 chassis found", new Object[0]));
            } else {
                reply.setChassisCandidates(chassisCandidates);
            }
            task.this$0.bus.reply(task.val$msg, reply);
        } else {
            AllocateBareMetal2ChassisReply reply = new AllocateBareMetal2ChassisReply();
            if (chassisCandidates.isEmpty()) {
                // Same empty case for a real allocation; the error message lists the required
                // cluster uuids.
                reply.setError(Platform.operr("no available baremetal2 chassis found in baremetal2 clusters[uuids:%s]", task.val$msg.getRequiredClusterUuids()));
            } else {
                reply.setChassis((BareMetal2ChassisInventory) chassisCandidates.get(0));
                // Chassis uuid currently recorded on the instance; it may be null, which the check
                // below allows for.
                String oldChassisUuid = (String) Q.New(BareMetal2InstanceVO.class).eq(ResourceVO_.uuid, task.val$msg.getBareMetal2InstanceUuid()).select(new SingularAttribute[]{BareMetal2InstanceVO_.chassisUuid}).findValue();
                // release the chassis previously held by the instance if a different one was picked
                if (oldChassisUuid != null && !oldChassisUuid.equals(reply.getChassis().getUuid())) {
                    // Example: if the instance held chassis A and A is picked again, nothing is
                    // released; if B is picked, A is released before B is marked Allocated.
                    task.this$0.releaseBareMetal2Chassis(Collections.singletonList(oldChassisUuid));
                }
                // Marks the chosen chassis Allocated through a direct update, after any release of
                // the old chassis.
                SQL.New(BareMetal2ChassisVO.class).eq(ResourceVO_.uuid, reply.getChassis().getUuid()).set(BareMetal2ChassisAO_.status, BareMetal2ChassisStatus.Allocated).update();
            }
            task.this$0.bus.reply(task.val$msg, reply);
        }
        // Reached after the reply on both dry-run and real paths, letting the next queued
        // allocation run.
        syncTaskChain.next();
    }

    static final void run_aroundBody2(BareMetal2ChassisManagerImpl$11 task, SyncTaskChain syncTaskChain) {
        LogSafeAspect aspect = LogSafeAspect.aspectOf();
        Object[] args = new Object[]{task, syncTaskChain};
        // Proceeding runs AjcClosure1, which executes the allocation body.
        aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task, new BareMetal2ChassisManagerImpl$11$AjcClosure1(args));
    }
}
