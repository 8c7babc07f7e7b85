/*
 * Reports success on the held completion when the flow chain calls it after finishing; the flow
 * data map is not read.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class BareMetal2InstanceBase$1$3 extends FlowDoneHandler {
    final BareMetal2InstanceBase$1 outer;
    private final Completion completion;

    BareMetal2InstanceBase$1$3(BareMetal2InstanceBase$1 outer, AsyncBackup newThreadContext, AsyncBackup[] newAll,
            Completion completion) {
        super(newThreadContext, newAll);
        this.outer = outer;
        this.completion = completion;
    }

    @Override
    public void handle(Map data) {
        completion.success();
    }
}
