/*
 * Reply callback for one gateway's host deletion message, following the same rule as the inline
 * callback in sendGatewayDeletion. A successful reply, or any reply under force delete, moves the
 * loop on with done. Otherwise the reply's error is added to the shared errors list and allDone
 * ends the loop early.
 */
package org.fenlario.baremetal2.gateway;

import java.util.List;

import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class GatewayDeletionPlainCallBack extends CloudBusCallBack {
 private final CascadeAction action;

 private final List errors;

 private final WhileCompletion noErrorCompletion;

 GatewayDeletionPlainCallBack(AsyncBackup backup, AsyncBackup[] backups, CascadeAction action, List errors, WhileCompletion noErrorCompletion) {
        super(backup, backups);
        this.action = action;
        this.errors = errors;
        this.noErrorCompletion = noErrorCompletion;
 }
 public void run(MessageReply reply) {
        if (action.isActionCode("deletion.forceDelete") || reply.isSuccess()) {
            noErrorCompletion.done();
        } else {
            errors.add(reply.getError());
            noErrorCompletion.allDone();
        }
 }
}
