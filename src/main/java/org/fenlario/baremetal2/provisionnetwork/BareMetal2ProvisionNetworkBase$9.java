/*
 * Completion run when a loop over gateways ends. Its done method goes through async-backup advice,
 * whose closure calls the static body. The body turns the errors collected during the loop into
 * one outcome for the caller's Completion: success or a single failure.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.List;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;

class BareMetal2ProvisionNetworkBase$9 extends WhileDoneCompletion {
    final BareMetal2ProvisionNetworkBase base;
    /**
     * The list the loop's callbacks add errors to; it is read only once the loop is over.
     */
    private final List errors;
    private final Completion completion;

    BareMetal2ProvisionNetworkBase$9(BareMetal2ProvisionNetworkBase base, AsyncBackup backup,
            AsyncBackup[] backups, List errors, Completion completion) {
        super(backup, backups);
        this.base = base;
        this.errors = errors;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void done(ErrorCodeList list) {
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[]{this, list};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this,
                new BareMetal2ProvisionNetworkBase$9$AjcClosure1(args));
    }

    // reports the first collected error, if any
    static final void done_aroundBody0(BareMetal2ProvisionNetworkBase$9 callback, ErrorCodeList list) {
        // The ErrorCodeList argument is not checked; only this list decides the outcome. Example:
        // if two gateways failed, the list holds two errors, and fail receives the one added
        // first.
        if (callback.errors.isEmpty()) {
            callback.completion.success();
        } else {
            callback.completion.fail((ErrorCode) callback.errors.get(0));
        }
    }
}
