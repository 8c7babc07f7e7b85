// Stand-in for the host server's long job: work started from a stored job row.
package org.fenlario.header.longjob;

import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.message.APIEvent;

public interface LongJob {
    void start(LongJobVO job, ReturnValueCompletion<APIEvent> completion);

    void cancel(LongJobVO job, ReturnValueCompletion<Boolean> completion);

    void resume(LongJobVO job, ReturnValueCompletion<APIEvent> completion);
}
