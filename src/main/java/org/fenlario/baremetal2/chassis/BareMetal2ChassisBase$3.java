/*
 * Chain task that applies a state event to a chassis. changeState reloads the chassis entity,
 * moves its state by the event named in the message, saves and refreshes it, puts the inventory on
 * the reply, replies on the bus and advances the chain. run sets thread context and reaches
 * changeState through the async backup advice and then the log safe advice. All of changeState's
 * steps act on the shared self field of the chassis.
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

class BareMetal2ChassisBase$3 extends ChainTask {
    private final ChangeBareMetal2ChassisStateMsg msg;
    private final ChangeBareMetal2ChassisStateReply reply;
    final BareMetal2ChassisBase chassis;
    
    BareMetal2ChassisBase$3(BareMetal2ChassisBase base, AsyncBackup backup, AsyncBackup[] backups,
            ChangeBareMetal2ChassisStateMsg msg, ChangeBareMetal2ChassisStateReply reply) {super(backup, backups);
        this.chassis=base;
        this.msg=msg;
        this.reply=reply;
        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        }finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }
    }
    
    public String getSyncSignature() {
        // For example, uuid abc gives sync-signature-of-baremetal2-chassis-abc.
        return new StringBuilder("sync-signature-of-baremetal2-chassis-").append(msg.getUuid()).toString();
    }
    
    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this,
                new BareMetal2ChassisBase$3$AjcClosure3(new Object[] {this, chain}));
    }
    
    public String getName() {
        // The name uses getChassisUuid, while the signature uses getUuid.
        return String.format("change-baremetal2-chassis-%s-state", msg.getChassisUuid());
    }
    
    public int getSyncLevel() {
        return 10;
    }
    
    static final void changeState(BareMetal2ChassisBase$3 task, SyncTaskChain chain) {
        // The reload happens first, so the transition starts from the stored state rather than
        // from the copy held in self.
        task.chassis.self = task.chassis.dbf.reload(task.chassis.self);
        // valueOf throws if the message's event string matches no BareMetal2ChassisStateEvent
        // constant. In that case nothing is saved, no reply is sent and next is not called here.
        task.chassis.self.setState(task.chassis.self.getState().nextState(BareMetal2ChassisStateEvent.valueOf(task.msg.getStateEvent())));
        
        // The inventory is built from the entity returned by updateAndRefresh, so the reply shows
        // the saved state.
        task.reply.setInventory(BareMetal2ChassisInventory.valueOf(task.chassis.dbf.updateAndRefresh(task.chassis.self)));
        task.chassis.bus.reply(task.msg, task.reply);
        // next comes after the reply, so the next task starts only after this caller has been
        // answered.
        chain.next();
    }
    
    static final void runSafe(BareMetal2ChassisBase$3 task, SyncTaskChain chain) {
        LogSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task,
                new BareMetal2ChassisBase$3$AjcClosure1(new Object[] {task, chain}));
    }
}
