// Stand-in for the host server's handler run at the end of a chain, after done or error.
package org.fenlario.header.core.workflow;

import org.fenlario.header.core.AbstractCompletion;
import org.fenlario.header.core.AsyncBackup;

public abstract class FlowFinallyHandler extends AbstractCompletion {
    public FlowFinallyHandler(AsyncBackup one, AsyncBackup... others) {
        super(one, others);
    }

    public abstract void Finally();
}
