// Stand-in for the host server's per-item completion in a While loop: done() goes on with the
// next item, allDone() ends the loop, addError() records an error for the loop's done handler.
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCode;

public interface WhileCompletion extends AsyncBackup {
    void done();

    void allDone();

    void addError(ErrorCode error);
}
