/*
 * Queued task that applies an APIUpdateBareMetal2InstanceMsg to a bare-metal instance. It reloads
 * the entity, copies each non-null message field onto it and creates or deletes the auto-release
 * tag. It saves the entity only if a field was set, then runs the deferred notifications,
 * publishes the reply event with the refreshed inventory and calls next on the chain. run wraps
 * the work in the thread-context before-advice and the AsyncBackupAspect and LogSafeAspect
 * around-advice. run_aroundBody0 holds the logic, and the two private helpers are called only from
 * the lambdas it queues.
 */
package org.fenlario.baremetal2.instance;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.vm.VmCanonicalEvents;
import org.fenlario.header.vm.VmDefaultL3NetworkChangedExtensionPoint;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.utils.CollectionUtils;

class BareMetal2InstanceBase$19 extends ChainTask {
    final BareMetal2InstanceBase base;
    private final APIUpdateBareMetal2InstanceMsg msg;

    BareMetal2InstanceBase$19(BareMetal2InstanceBase base, AsyncBackup param1, AsyncBackup[] param2, APIUpdateBareMetal2InstanceMsg msg) {
        super(param1, param2);
        this.base = base;
        this.msg = msg;

        try {
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        } finally {
            PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
        }

    }

    /**
     * The task is queued under the instance's syncThreadName, so every update task built on the
     * same base shares this key.
     */
    public String getSyncSignature() {
        return this.base.syncThreadName;
    }

    public void run(SyncTaskChain chain) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new BareMetal2InstanceBase$19$AjcClosure3(new Object[]{this, chain}));
    }

    public String getName() {
        return "update-baremetal2-instance";
    }

    /**
     * Logs the change and fires /vm/state/change with the old state from the snapshot taken before
     * the update and the new state from the message; the attached inventory is read when this
     * runs, which is after the save.
     */
    private void fireStateChangedEvent(BareMetal2InstanceInventory inventory, APIUpdateBareMetal2InstanceMsg msg) {
        BareMetal2InstanceBase.logger.debug(String.format("baremetal2 instance[uuid:%s] changed state from %s to %s",
                this.base.self.getUuid(), inventory.getState(), msg.getState()));
        VmCanonicalEvents.VmStateChangedData data = new VmCanonicalEvents.VmStateChangedData();
        data.setVmUuid(this.base.self.getUuid());
        data.setOldState(inventory.getState());
        data.setNewState(msg.getState());
        data.setInventory(this.base.getSelfInventory());
        this.base.evtf.fire("/vm/state/change", data);
    }

    /**
     * Gives each registered VmDefaultL3NetworkChangedExtensionPoint the pre-update inventory
     * together with the old and new default L3 network UUIDs.
     */
    private void notifyDefaultL3NetworkChanged(BareMetal2InstanceInventory inventory, APIUpdateBareMetal2InstanceMsg msg) {
        for (VmDefaultL3NetworkChangedExtensionPoint ext : this.base.pluginRgty.getExtensionList(VmDefaultL3NetworkChangedExtensionPoint.class)) {
            ext.vmDefaultL3NetworkChanged(inventory, inventory.getDefaultL3NetworkUuid(), msg.getDefaultL3NetworkUuid());
        }
    }

    static final void run_aroundBody0(BareMetal2InstanceBase$19 task, SyncTaskChain chain) {
        APIUpdateBareMetal2InstanceEvent evt = new APIUpdateBareMetal2InstanceEvent(task.msg.getId());
        // Reloads first so the changes apply to the stored row rather than to the copy base was
        // holding.
        task.base.self = (BareMetal2InstanceVO)task.base.dbf.reload(task.base.self);
        // notifications to run after the changes are persisted
        List<Runnable> extensions = new ArrayList<>();
        // Snapshot taken before any field changes; the state and L3 comparisons, and the queued
        // notifications, read the old values from it.
        BareMetal2InstanceInventory bm = task.base.getSelfInventory();
        // Stays false when every updatable field is null, so a message carrying only the
        // auto-release flag, or nothing at all, leads to no entity save.
        boolean update = false;
        if (task.msg.getName() != null) {
            task.base.self.setName(task.msg.getName());
            update = true;
        }
        if (task.msg.getDescription() != null) {
            task.base.self.setDescription(task.msg.getDescription());
            update = true;
        }
        if (task.msg.getState() != null) {
            // VmInstanceState.valueOf throws on a name that is not one of its constants, and this
            // happens before anything has been saved.
            task.base.self.setState(VmInstanceState.valueOf(task.msg.getState()));
            update = true;
            // The state is written and update is set even when it is unchanged, but the event is
            // queued only on a real change: a requested state equal to the old one fires nothing.
            if (!bm.getState().equals(task.msg.getState())) {
                extensions.add(() -> task.fireStateChangedEvent(bm, task.msg));
            }
        }
        if (task.msg.getChassisOfferingUuid() != null) {
            task.base.self.setChassisOfferingUuid(task.msg.getChassisOfferingUuid());
            update = true;
        }
        if (task.msg.getDefaultL3NetworkUuid() != null) {
            task.base.self.setDefaultL3NetworkUuid(task.msg.getDefaultL3NetworkUuid());
            update = true;
            // The comparison starts from the message's value, so a null current default L3 counts
            // as a change and queues the notification.
            if (!task.msg.getDefaultL3NetworkUuid().equals(bm.getDefaultL3NetworkUuid())) {
                extensions.add(() -> task.notifyDefaultL3NetworkChanged(bm, task.msg));
            }
        }
        // Only the exact strings enable and disable have an effect, and any other value is
        // ignored; the tag changes right away, whether or not update is set.
        if (task.msg.getAutoReleaseChassisEvent() != null) {
            if (task.msg.getAutoReleaseChassisEvent().equals("enable")) {
                SystemTagCreator creator = BareMetal2SystemTags.AUTO_RELEASE_BAREMETAL2_CHASSIS.newSystemTagCreator(task.base.self.getUuid());
                creator.recreate = true;
                creator.inherent = false;
                creator.create();
            }
            if (task.msg.getAutoReleaseChassisEvent().equals("disable")) {
                BareMetal2SystemTags.AUTO_RELEASE_BAREMETAL2_CHASSIS.delete(task.base.self.getUuid());
            }
        }
        if (update) {
            // Saves the entity and keeps the refreshed copy, so getSelfInventory below and the
            // queued notifications see the saved values.
            task.base.self = (BareMetal2InstanceVO)task.base.dbf.updateAndRefresh(task.base.self);
        }
        // The notifications run only after the save, each one through CollectionUtils.safeForEach.
        CollectionUtils.safeForEach(extensions, extension -> extension.run());
        evt.setInventory(task.base.getSelfInventory());
        // The event is published before next, so the reply goes out before the chain starts
        // another task under the same key.
        task.base.bus.publish(evt);
        chain.next();
    }

    static final void run_aroundBody2(BareMetal2InstanceBase$19 task, SyncTaskChain chain) {
        LogSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task, new BareMetal2InstanceBase$19$AjcClosure1(new Object[]{task, chain}));
    }
}
