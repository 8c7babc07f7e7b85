// Stand-in for the host server's API interceptor: checks (and may change) an API message before
// its service gets it; an ApiMessageInterceptionException refuses the message.
package org.fenlario.header.apimediator;

import org.fenlario.header.message.APIMessage;

public interface ApiMessageInterceptor {
    APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException;
}
