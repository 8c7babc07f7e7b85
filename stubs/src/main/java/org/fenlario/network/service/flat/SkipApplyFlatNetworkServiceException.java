// Stand-in for the host server's exception by which a flat network service validator skips a host.
package org.fenlario.network.service.flat;

import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;

public class SkipApplyFlatNetworkServiceException extends OperationFailureException {
    public SkipApplyFlatNetworkServiceException(ErrorCode errorCode) {
        super(errorCode);
    }
}
