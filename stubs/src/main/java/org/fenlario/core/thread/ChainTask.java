// Stand-in for the host server's chain task: tasks with the same sync signature run one after
// another (at most getSyncLevel() at a time); each calls chain.next() when it is finished.
package org.fenlario.core.thread;

import org.fenlario.header.core.AbstractCompletion;
import org.fenlario.header.core.AsyncBackup;

public abstract class ChainTask extends AbstractCompletion {
    public ChainTask(AsyncBackup one, AsyncBackup... others) {
        super(one, others);
    }

    public abstract String getSyncSignature();

    public abstract void run(SyncTaskChain chain);

    public abstract String getName();

    protected int getSyncLevel() {
        return 1;
    }

    int syncLevel() {
        return getSyncLevel();
    }
}
