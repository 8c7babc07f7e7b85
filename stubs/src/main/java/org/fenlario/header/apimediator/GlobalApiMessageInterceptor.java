// Stand-in for the host server's global API interceptor: runs for the message classes it names,
// before the interceptors of the message's service, in the order of its position.
package org.fenlario.header.apimediator;

import java.util.List;

public interface GlobalApiMessageInterceptor extends ApiMessageInterceptor {
    enum InterceptorPosition {
        FRONT,
        DEFAULT,
        END
    }

    List<Class> getMessageClassToIntercept();

    default InterceptorPosition getPosition() {
        return InterceptorPosition.DEFAULT;
    }
}
