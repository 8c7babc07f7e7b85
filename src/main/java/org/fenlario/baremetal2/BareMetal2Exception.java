package org.fenlario.baremetal2;

import org.fenlario.header.errorcode.ErrorCode;

/**
 * Thrown by the plug-in's pre-extension points to veto an operation. The error it carries becomes
 * the error of the event or reply of that operation.
 */
public class BareMetal2Exception extends Exception {
    private final ErrorCode error;

    public BareMetal2Exception(ErrorCode error) {
        super(error == null ? null : error.toString());
        this.error = error;
    }

    public ErrorCode getError() {
        return error;
    }
}
