// Stand-in for the host server's exception by which a DNS validator skips a VM.
package org.fenlario.network.service;

import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;

public class SkipApplyDecentralizedDnsException extends OperationFailureException {
    public SkipApplyDecentralizedDnsException(ErrorCode errorCode) {
        super(errorCode);
    }
}
