// Stand-in for the host server's long job helpers.
package org.fenlario.longjob;

import org.fenlario.core.db.Q;
import org.fenlario.core.thread.ThreadContext;
import org.fenlario.header.longjob.LongJobState;
import org.fenlario.header.longjob.LongJobVO;
import org.fenlario.header.longjob.LongJobVO_;
import org.fenlario.header.vo.ResourceVO_;

public class LongJobUtils {
    public static final String THREAD_CONTEXT_LONG_JOB_UUID = "long-job-uuid";

    /**
     * Whether the long job this thread works for is being canceled or was canceled.
     */
    public static boolean jobCanceled() {
        String jobUuid = ThreadContext.get(THREAD_CONTEXT_LONG_JOB_UUID);
        if (jobUuid == null) {
            return false;
        }
        LongJobState state = Q.New(LongJobVO.class).eq(ResourceVO_.uuid, jobUuid).select(LongJobVO_.state).findValue();
        return state == LongJobState.Canceling || state == LongJobState.Canceled;
    }
}
