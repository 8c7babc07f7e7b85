/*
 * Runs when a loop over deleted bare-metal instances ends. It ignores the gathered error codes and
 * always succeeds its completion. If the cascade's root issuer is the zone entity, it first
 * removes from the database, by primary key, the NIC rows of every instance and then the instance
 * rows. The done method sends the error list through the async backup advice to the static body.
 */
package org.fenlario.baremetal2.instance;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.vm.VmDeletionStruct;
import org.fenlario.header.vm.VmNicInventory;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.header.zone.ZoneVO;

class BareMetal2InstanceCascadeExtension$8 extends WhileDoneCompletion {
    final BareMetal2InstanceCascadeExtension extension;
    private final CascadeAction action;
    private final List<VmDeletionStruct> structs;
    private final Completion completion;

    public void done(ErrorCodeList errorCodeList) {
        // the completion body runs inside the async backup advice
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this,
                new BareMetal2InstanceCascadeExtension$8$AjcClosure1(new Object[] { this, errorCodeList }));
    }

    static final void done_aroundBody0(BareMetal2InstanceCascadeExtension$8 self, ErrorCodeList errorCodeList) {
        // The root issuer is compared with a simple class name, so only cascades rooted at ZoneVO
        // remove rows here.
        if (ZoneVO.class.getSimpleName().equals(self.action.getRootIssuer())) {
            // NIC uuids are flattened across all instances: structs with two NICs and one NIC give
            // three uuids in one removal call, made before the instances are removed.
            self.extension.dbf.removeByPrimaryKeys(self.structs.stream().map(vm -> vm.getInventory().getVmNics()).flatMap(Collection::stream).map(VmNicInventory::getUuid).collect(Collectors.toList()), VmNicVO.class);
            self.extension.dbf.removeByPrimaryKeys(self.structs.stream().map(p -> p.getInventory().getUuid()).collect(Collectors.toList()), BareMetal2InstanceVO.class);
        }
        // errorCodeList is never read, so errors from the loop do not fail this completion.
        self.completion.success();
    }

    BareMetal2InstanceCascadeExtension$8(BareMetal2InstanceCascadeExtension bareMetal2InstanceCascadeExtension, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, CascadeAction cascadeAction, List<VmDeletionStruct> list, Completion completion) {
        this.extension = bareMetal2InstanceCascadeExtension;
        this.action = cascadeAction;
        this.structs = list;
        this.completion = completion;
        super(asyncBackup, asyncBackups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
}
