/*
 * Final handler of a while-loop run during workflow rollback: once the loop finishes, it continues
 * the rollback whatever errors were collected.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.errorcode.ErrorCodeList;

class BareMetal2Gateway$1$6 extends WhileDoneCompletion {
    BareMetal2Gateway$1$6(BareMetal2Gateway$1 outer, AsyncBackup backup, AsyncBackup[] backups, FlowRollback rollback) {
        this.outer = outer;
        this.rollback = rollback;
        super(backup, backups);
    }
    private final FlowRollback rollback;

    final BareMetal2Gateway$1 outer;
    public void done(ErrorCodeList errorCodeList) {
        // errorCodeList is ignored, so failed iterations never hold up the rollback chain.
        rollback.rollback();
    }
}
