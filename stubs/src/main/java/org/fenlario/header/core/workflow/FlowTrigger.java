// Stand-in for the host server's handle a flow uses to go on (next) or fail the chain.
package org.fenlario.header.core.workflow;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;

public interface FlowTrigger extends AsyncBackup {
    void next();

    void fail(ErrorCode errorCode);

    void setError(ErrorCode error);
}
