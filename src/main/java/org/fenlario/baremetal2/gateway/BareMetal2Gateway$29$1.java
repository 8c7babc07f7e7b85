/*
 * Completion that passes its result straight to a workflow trigger: success() advances the flow
 * with next(), and fail() ends it with the given error code. Unlike the other completions shown,
 * it runs no aspect advice around either call.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2Gateway$29$1 extends Completion {
    final BareMetal2Gateway$29 outer;
    private final FlowTrigger trigger;

    BareMetal2Gateway$29$1(BareMetal2Gateway$29 outer,
                           AsyncBackup async,
                           AsyncBackup[] o, FlowTrigger trigger) {
        super(async, o);
        this.outer = outer;
        this.trigger = trigger;
    }

    @Override
    public void success() {
        trigger.next();
    }

    @Override
    public void fail(ErrorCode errorCode) {
        trigger.fail(errorCode);
    }
}
