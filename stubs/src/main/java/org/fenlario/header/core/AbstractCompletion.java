// Stand-in for the host server's completion base: keeps the async backups that an uncaught
// exception in the completion's body is reported to.
package org.fenlario.header.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fenlario.header.HasThreadContext;

public abstract class AbstractCompletion implements AsyncBackup, HasThreadContext {
    protected final List<AsyncBackup> backups = new ArrayList<>();

    protected AbstractCompletion(AsyncBackup one, AsyncBackup... others) {
        if (one != null) {
            backups.add(one);
        }
        if (others != null) {
            Arrays.stream(others).filter(b -> b != null).forEach(backups::add);
        }
    }

    public List<AsyncBackup> getBackups() {
        return backups;
    }
}
