package org.fenlario.baremetal2.chassis;

import java.io.Serializable;

import org.fenlario.header.errorcode.ErrorCode;

/**
 * Outcome of adding one chassis of a batch: success, or the error that stopped it. Chassis types
 * add the fields that name the chassis.
 */
public class AddBareMetal2ChassisResult implements Serializable {
    private boolean success;
    private ErrorCode error;

    public AddBareMetal2ChassisResult() {
    }

    /**
     * A null error means the chassis was added.
     */
    public AddBareMetal2ChassisResult(ErrorCode error) {
        this.error = error;
        this.success = error == null;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ErrorCode getError() {
        return error;
    }

    public void setError(ErrorCode error) {
        this.error = error;
    }
}
