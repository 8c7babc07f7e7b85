/*
 * Ends the gateway-prepare loop by turning the error list it was built with into the flow's
 * outcome. done() passes through AsyncBackupAspect around-advice into doneBody. Only that list is
 * read, not the ErrorCodeList handed in by the loop. For example, if no prepare reply failed, the
 * list is empty and the flow moves on. If one did fail, the flow fails with the first recorded
 * error.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.List;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;

class ClusterGatewayPrepareDoneCompletion extends WhileDoneCompletion {
    ClusterGatewayPrepareDoneCompletion(ClusterGatewayPrepareFlow outer, AsyncBackup one, AsyncBackup[] others,
            List errors, FlowTrigger trigger) {
        // The primary and extra backups go to the WhileDoneCompletion base. The AsyncBackupAspect
        // advice in done() receives this object.
        super(one, others);
        this.outer = outer;
        this.errors = errors;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done(ErrorCodeList errorCodeList) {
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this,
                new ClusterGatewayPrepareDoneCompletion$AjcClosure1(new Object[]{this, errorCodeList}));
    }

    // fails the flow with the first collected error, if any
    static final void doneBody(ClusterGatewayPrepareDoneCompletion completion, ErrorCodeList errorCodeList) {
        // An empty list means no gateway reported a failure, so the workflow proceeds.
        if (completion.errors.isEmpty()) {
            completion.trigger.next();
        } else {
            // Any later errors in the list are dropped. Only the first becomes the flow's failure.
            completion.trigger.fail((ErrorCode) completion.errors.get(0));
        }
    }

    /**
     * Back-reference to the flow. doneBody does not use it.
     */
    final ClusterGatewayPrepareFlow outer;
    private final List errors;
    private final FlowTrigger trigger;
}
