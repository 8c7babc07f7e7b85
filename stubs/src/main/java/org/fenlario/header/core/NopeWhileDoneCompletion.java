// Stand-in for the host server's While completion that ignores the outcome.
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCodeList;

public class NopeWhileDoneCompletion extends WhileDoneCompletion {
    public NopeWhileDoneCompletion() {
        super(null);
    }

    @Override
    public void done(ErrorCodeList errorCodeList) {
    }
}
