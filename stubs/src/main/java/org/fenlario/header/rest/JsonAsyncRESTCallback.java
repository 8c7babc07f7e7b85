// Stand-in for the host server's callback of RESTFacade.asyncJsonPost: success() gets the
// response body turned into getReturnClass(), fail() an HTTP or timeout error.
package org.fenlario.header.rest;

import org.fenlario.header.core.AbstractCompletion;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;

public abstract class JsonAsyncRESTCallback<T> extends AbstractCompletion {
    public JsonAsyncRESTCallback(AsyncBackup one, AsyncBackup... others) {
        super(one, others);
    }

    public abstract void fail(ErrorCode err);

    public abstract void success(T ret);

    public abstract Class<T> getReturnClass();
}
