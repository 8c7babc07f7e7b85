// Stand-in for the host server's long job service ("longjob"): stores a submitted job and runs the
// long job bean that @LongJobFor links to the job's API message class.
package org.fenlario.longjob;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.thread.ThreadContext;
import org.fenlario.header.AbstractService;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.exception.CloudRuntimeException;
import org.fenlario.header.longjob.LongJob;
import org.fenlario.header.longjob.LongJobErrors;
import org.fenlario.header.longjob.LongJobFor;
import org.fenlario.header.longjob.LongJobInventory;
import org.fenlario.header.longjob.LongJobState;
import org.fenlario.header.longjob.LongJobVO;
import org.fenlario.header.longjob.SubmitLongJobMsg;
import org.fenlario.header.longjob.SubmitLongJobReply;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.Message;
import org.fenlario.utils.Utils;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.fenlario.utils.logging.CLogger;
import org.springframework.beans.factory.annotation.Autowired;

public class LongJobManager extends AbstractService {
    private static final CLogger logger = Utils.getLogger(LongJobManager.class);

    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private PluginRegistry pluginRgty;

    // simple name of the API message class -> long job
    private final Map<String, LongJob> jobs = new HashMap<>();

    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof SubmitLongJobMsg) {
            handle((SubmitLongJobMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void handle(SubmitLongJobMsg msg) {
        SubmitLongJobReply reply = new SubmitLongJobReply();
        LongJob longJob = jobs.get(msg.getJobName());
        if (longJob == null) {
            reply.setError(Platform.err(LongJobErrors.NO_JOB_FOR_NAME, "no long job for %s", msg.getJobName()));
            bus.reply(msg, reply);
            return;
        }

        LongJobVO vo = new LongJobVO();
        vo.setUuid(Platform.getUuid());
        vo.setName(msg.getName());
        vo.setDescription(msg.getDescription());
        vo.setApiId(ThreadContext.get(CloudBus.THREAD_CONTEXT_API));
        vo.setJobName(msg.getJobName());
        vo.setJobData(msg.getJobData());
        vo.setState(LongJobState.Running);
        vo.setAccountUuid(msg.getAccountUuid());
        LongJobVO job = dbf.persistAndRefresh(vo);

        reply.setInventory(LongJobInventory.valueOf(job));
        bus.reply(msg, reply);

        // the job's work carries the job uuid in its thread context
        Map<String, String> context = ThreadContext.copy();
        ThreadContext.put(LongJobUtils.THREAD_CONTEXT_LONG_JOB_UUID, job.getUuid());
        try {
            startJob(longJob, job);
        } finally {
            ThreadContext.set(context);
        }
    }

    private void startJob(LongJob longJob, LongJobVO job) {
        longJob.start(job, new ReturnValueCompletion<APIEvent>(null) {
            @Override
            public void success(APIEvent evt) {
                finish(job, LongJobState.Succeeded, null);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                finish(job, LongJobState.Failed, errorCode);
            }
        });
    }

    // keeps what the job wrote to its row, and records the end state (and the error of a failure)
    private void finish(LongJobVO job, LongJobState state, ErrorCode error) {
        LongJobVO vo = dbf.reload(job);
        vo.setState(state);
        if (error != null) {
            vo.setJobResult(JSONObjectUtil.toJsonString(error));
        }
        dbf.update(vo);
        logger.debug(String.format("long job[uuid:%s, name:%s] ended %s", vo.getUuid(), vo.getJobName(), state));
    }

    @Override
    public String getId() {
        return bus.makeLocalServiceId("longjob");
    }

    /**
     * The long jobs are the LongJob beans; each names with @LongJobFor the API message class it runs.
     */
    @Override
    public boolean start() {
        for (LongJob job : pluginRgty.getExtensionList(LongJob.class)) {
            LongJobFor at = job.getClass().getAnnotation(LongJobFor.class);
            if (at == null) {
                throw new CloudRuntimeException(String.format("long job %s has no @LongJobFor", job.getClass().getName()));
            }
            LongJob old = jobs.put(at.value().getSimpleName(), job);
            if (old != null && old != job) {
                throw new CloudRuntimeException(String.format("two long jobs for %s: %s and %s",
                        at.value().getName(), old.getClass().getName(), job.getClass().getName()));
            }
        }
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }
}
