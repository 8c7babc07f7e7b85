/*
 * Final step of a gateway deletion loop, with the same logic as the inline done callback in
 * handleDeletion. If the shared errors list is empty, it removes the gateway rows by uuid through
 * the extension's dbf and succeeds. Otherwise it fails the completion with the first error
 * recorded.
 */
package org.fenlario.baremetal2.gateway;

import java.util.List;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.host.HostInventory;
import org.fenlario.utils.CollectionUtils;

class GatewayDeletionPlainDone extends WhileDoneCompletion {
 private final BareMetal2GatewayCascadeExtension extension;

 private final List errors;

 private final List gatewayInvs;

 private final Completion completion;

 GatewayDeletionPlainDone(BareMetal2GatewayCascadeExtension extension, AsyncBackup backup, AsyncBackup[] backups, List errors, List gatewayInvs, Completion completion) {
        super(backup, backups);
        this.extension = extension;
        this.errors = errors;
        this.gatewayInvs = gatewayInvs;
        this.completion = completion;
 }
 public void done(ErrorCodeList errorCodeList) {
        if (errors.isEmpty()) {
            // Each element is cast to HostInventory to read its uuid, so gatewayInvs must hold
            // only HostInventory values or a ClassCastException follows.
            List<String> gatewayUuids = CollectionUtils.transformToList(gatewayInvs, inv -> ((HostInventory) inv).getUuid());
            extension.dbf.removeByPrimaryKeys(gatewayUuids, BareMetal2GatewayVO.class);
            completion.success();
        } else {
            // Only the first error is passed on; the others stay in the shared list.
            completion.fail((ErrorCode) errors.get(0));
        }
 }
}
