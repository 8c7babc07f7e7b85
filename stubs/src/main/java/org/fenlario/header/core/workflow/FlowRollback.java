// Stand-in for the host server's handle a flow's rollback calls when it has undone its work.
package org.fenlario.header.core.workflow;

import org.fenlario.header.core.AsyncBackup;

public interface FlowRollback extends AsyncBackup {
    void rollback();
}
