/*
 * A completion with no error path. When done is called, it fails the held completion with the
 * error code captured at construction. The earlier failure is therefore reported only after
 * whatever work calls done has finished.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2InstanceBase$10$2 extends NoErrorCompletion {
    final BareMetal2InstanceBase$10 outer;
    private final Completion completion;
    private final ErrorCode errCode;

    BareMetal2InstanceBase$10$2(BareMetal2InstanceBase$10 outer, AsyncBackup[] backups, Completion completion,
            ErrorCode errCode) {
        super(backups);
        this.outer = outer;
        this.completion = completion;
        this.errCode = errCode;
    }

    @Override
    public void done() {
        completion.fail(errCode);
    }
}
