/*
 * Ends a loop by reporting success to the caller's completion, whatever errors the loop collected.
 * done passes itself and the error list through the backup around advice inside a SuccessClosure,
 * which calls doneBody.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.core.WhileDoneCompletion;

class SuccessCompletion extends WhileDoneCompletion {
    final BareMetal2InstanceCascadeExtension extension;

    /**
     * The caller's completion; success is the only method called on it.
     */
    private final org.fenlario.header.core.Completion completion;

    SuccessCompletion(BareMetal2InstanceCascadeExtension anonTargetObj, org.fenlario.header.core.AsyncBackup backup, org.fenlario.header.core.AsyncBackup[] backups, org.fenlario.header.core.Completion completion) {
        super(backup, backups);
        extension = anonTargetObj;
        this.completion = completion;
        org.fenlario.header.HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void done(final org.fenlario.header.errorcode.ErrorCodeList errorCodeList) {
        org.fenlario.core.aspect.AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this, new org.fenlario.baremetal2.instance.SuccessClosure(new Object[]{this, errorCodeList}));
    }

    /**
     * errorCodeList is ignored, so failures gathered by the loop never reach the caller.
     */
    static final void doneBody(SuccessCompletion ajc$this, final org.fenlario.header.errorcode.ErrorCodeList errorCodeList) {
        ajc$this.completion.success();
    }
}
