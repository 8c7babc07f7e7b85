// Stand-in for the host server's completion that a caller can wait on.
package org.fenlario.header.core;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.fenlario.core.Platform;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.SysErrors;

public class FutureCompletion extends Completion {
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile boolean success;
    private volatile ErrorCode errorCode;

    public FutureCompletion(AsyncBackup one, AsyncBackup... others) {
        super(one, others);
    }

    @Override
    public void success() {
        success = true;
        latch.countDown();
    }

    @Override
    public void fail(ErrorCode errorCode) {
        success = false;
        this.errorCode = errorCode;
        latch.countDown();
    }

    public void await(long timeoutMillis) {
        try {
            if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                success = false;
                errorCode = Platform.err(SysErrors.TIMEOUT, "FutureCompletion timeout after %s ms", timeoutMillis);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            success = false;
            errorCode = Platform.inerr(e.getMessage());
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
