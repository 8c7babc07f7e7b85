// Stand-in for the host server's general error codes.
package org.fenlario.header.errorcode;

public enum SysErrors {
    INTERNAL_ERROR,
    OPERATION_ERROR,
    INVALID_ARGUMENT_ERROR,
    RESOURCE_NOT_FOUND,
    CHANGE_RESOURCE_STATE_ERROR,
    UNKNOWN_MESSAGE_ERROR,
    TIMEOUT,
    HTTP_ERROR
}
