/*
 * Error handler for a flow chain. It hands the error code it receives straight to the held
 * completion's fail, so the caller sees the failing step's error unchanged. The flow data map is
 * not read.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2InstanceBase$1$4 extends FlowErrorHandler {
    final BareMetal2InstanceBase$1 outer;
    private final Completion completion;

    BareMetal2InstanceBase$1$4(BareMetal2InstanceBase$1 outer, AsyncBackup newThreadContext, AsyncBackup[] newAll,
            Completion completion) {
        super(newThreadContext, newAll);
        this.outer = outer;
        this.completion = completion;
    }

    @Override
    public void handle(ErrorCode errCode, Map data) {
        completion.fail(errCode);
    }
}
