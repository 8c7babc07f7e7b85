// Stand-in for the host server's error code: code, description, details and the cause it wraps.
package org.fenlario.header.errorcode;

import java.io.Serializable;

public class ErrorCode implements Serializable {
    private String code;
    private String description;
    private String details;
    private ErrorCode cause;

    public ErrorCode() {
    }

    public ErrorCode(String code, String description, String details) {
        this.code = code;
        this.description = description;
        this.details = details;
    }

    public static ErrorCode fromString(String details) {
        return new ErrorCode(SysErrors.OPERATION_ERROR.toString(), SysErrors.OPERATION_ERROR.toString(), details);
    }

    public String getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return String.format("ErrorCode[code:%s, description:%s, details:%s%s]", code, description, details,
                cause == null ? "" : ", cause:" + cause);
    }
}
