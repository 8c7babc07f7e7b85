/*
 * Bus callback tied to one BareMetal2ChassisVO and a ReturnValueCompletion. After run restores the
 * captured thread context and passes through AsyncBackupAspect's around advice, the body removes
 * the chassis's STATIC_PROVISION_IP system tag whatever the outcome. On a failed reply it deletes
 * the chassis row by primary key and fails the completion with the reply's error; on success it
 * completes with an inventory made from the chassis VO.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.message.MessageReply;

class BareMetal2ChassisManagerImpl$10 extends CloudBusCallBack {
    final BareMetal2ChassisManagerImpl this$0;
    private final BareMetal2ChassisVO val$chassis;
    private final ReturnValueCompletion val$completion;

    BareMetal2ChassisManagerImpl$10(BareMetal2ChassisManagerImpl impl, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, BareMetal2ChassisVO chassis, ReturnValueCompletion completion) {
        super(asyncBackup, asyncBackups);
        this.this$0 = impl;
        this.val$chassis = chassis;
        this.val$completion = completion;
        // capture the caller's thread context for later callbacks
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply messageReply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[]{this, messageReply};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new BareMetal2ChassisManagerImpl$10$AjcClosure1(args));
    }

    static final void run_aroundBody0(BareMetal2ChassisManagerImpl$10 callback, MessageReply messageReply) {
        // Runs before the outcome check, so the tag is dropped on both success and failure.
        BareMetal2SystemTags.STATIC_PROVISION_IP.delete(callback.val$chassis.getUuid(), BareMetal2ChassisVO.class);
        if (!messageReply.isSuccess()) {
            // On failure the chassis record is removed, so no row is left for a request whose
            // reply was not successful.
            callback.this$0.dbf.removeByPrimaryKey(callback.val$chassis.getUuid(), BareMetal2ChassisVO.class);
            callback.val$completion.fail(messageReply.getError());
            return;
        }
        // Inventory is built from the VO captured at construction, not reloaded from the database,
        // so it reflects that object's fields.
        callback.val$completion.success(BareMetal2ChassisInventory.valueOf(callback.val$chassis));
    }
}
