// Stand-in for the host server's refusal of an API message by an interceptor; its error becomes
// the error of the message's event or reply.
package org.fenlario.header.apimediator;

import org.fenlario.header.errorcode.ErrorCode;

public class ApiMessageInterceptionException extends RuntimeException {
    private final ErrorCode error;

    public ApiMessageInterceptionException(ErrorCode error) {
        super(error == null ? null : error.toString());
        this.error = error;
    }

    public ErrorCode getError() {
        return error;
    }
}
