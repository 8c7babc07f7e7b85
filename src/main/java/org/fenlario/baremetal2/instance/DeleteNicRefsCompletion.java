/*
 * Finishes a loop over detached nics by deleting their account resource references, then reports
 * success to the caller's completion. done passes itself and the error list through the backup
 * around advice inside a DeleteNicRefsClosure, and that closure calls doneBody. vmNicUuids is only
 * read here, so whatever fills it, such as DetachNicCallBack's runBody, must do so before done is
 * called.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.db.SimpleQuery;
import org.fenlario.core.db.UpdateQuery;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.identity.AccountResourceRefVO;
import org.fenlario.header.identity.AccountResourceRefVO_;
import org.fenlario.header.vm.VmNicVO;

class DeleteNicRefsCompletion extends WhileDoneCompletion {
    final BareMetal2InstanceCascadeExtension extension;

    /**
     * The caller's list is kept as the same reference, so uuids added after construction are still
     * seen by doneBody.
     */
    private final java.util.List vmNicUuids;
    /**
     * When false, doneBody skips the delete and only reports success.
     */
    private final boolean deleteFromDb;
    private final org.fenlario.header.core.Completion completion;


    DeleteNicRefsCompletion(BareMetal2InstanceCascadeExtension anonTargetObj, org.fenlario.header.core.AsyncBackup backup, org.fenlario.header.core.AsyncBackup[] backups, java.util.List vmNicUuids, boolean deleteFromDb, org.fenlario.header.core.Completion completion) {
        super(backup, backups);
        extension = anonTargetObj;
        this.vmNicUuids = vmNicUuids;
        this.deleteFromDb = deleteFromDb;
        this.completion = completion;
        // Runs the thread-context after advice on the new object, as each callback constructor in
        // this package does as its last step.
        org.fenlario.header.HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void done(final org.fenlario.header.errorcode.ErrorCodeList errorCodeList) {
        org.fenlario.core.aspect.AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this, new org.fenlario.baremetal2.instance.DeleteNicRefsClosure(new Object[]{this, errorCodeList}));
    }

    // Drops the account ownership records of the detached nics when they are removed from the database
    static final void doneBody(DeleteNicRefsCompletion ajc$this, final org.fenlario.header.errorcode.ErrorCodeList errorCodeList) {
        // An empty uuid list or a false deleteFromDb skips the query, so an empty IN list is never
        // sent to the database.
        if (!ajc$this.vmNicUuids.isEmpty() && ajc$this.deleteFromDb) {
            // Matches on both the nic uuid and the resource type name VmNicVO, so references of
            // other resource types that share a uuid are kept.
            UpdateQuery q = UpdateQuery.New(AccountResourceRefVO.class).condAnd(AccountResourceRefVO_.resourceUuid, SimpleQuery.Op.IN, ajc$this.vmNicUuids).condAnd(AccountResourceRefVO_.resourceType, SimpleQuery.Op.EQ, VmNicVO.class.getSimpleName());
            q.delete();
        }
        // Success is reported even if errorCodeList holds errors, because the error list is never
        // read.
        ajc$this.completion.success();
    }
}
