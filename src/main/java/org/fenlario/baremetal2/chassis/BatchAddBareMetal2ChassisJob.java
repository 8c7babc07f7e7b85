/*
 * Runs the long job behind a batch chassis add. It rebuilds the request message from the stored
 * job data and sends it to the local chassis service. When the reply arrives, it writes a trimmed
 * copy of the chassis info back as the job data. On success it also stores the per-chassis results
 * as the job result. Cancel and resume do not act on the job.
 */
package org.fenlario.baremetal2.chassis;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.longjob.LongJob;
import org.fenlario.header.longjob.LongJobErrors;
import org.fenlario.header.longjob.LongJobFor;
import org.fenlario.header.longjob.LongJobVO;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.MessageReply;
import org.fenlario.utils.gson.JSONObjectUtil;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
@LongJobFor(APIBatchAddBareMetal2ChassisMsg.class)
public class BatchAddBareMetal2ChassisJob implements LongJob {
    @Autowired
    protected CloudBus bus;

    @Autowired
    protected DatabaseFacade dbf;

    @Override
    public void start(LongJobVO job, ReturnValueCompletion<APIEvent> completion) {
        // The job data must be the JSON form of the batch message, or this conversion yields
        // nothing usable.
        BatchAddBareMetal2ChassisMsg msg = JSONObjectUtil.toObject(job.getJobData(), BatchAddBareMetal2ChassisMsg.class);

        bus.makeLocalServiceId(msg, "baremetal2.chassis");
        bus.send(msg, new CloudBusCallBack(completion) {
            @Override
            public void run(MessageReply reply) {
                // special:dump the chassisInfo to database
                String cinfo = JSONObjectUtil.toJsonString(msg.getChassisInfo());
                // A 5000-character string keeps its first 4096 characters plus six dots, so the
                // stored value never exceeds 4102 characters.
                if (cinfo.length() > 4096) {
                    cinfo = cinfo.substring(0, 4096) + "......";
                }
                // This updates a freshly reloaded copy of the job row instead of the instance
                // passed into start.
                LongJobVO newestJob = dbf.reload(job);
                newestJob.setJobData(cinfo);
                if (reply.isSuccess()) {
                    BatchAddBareMetal2ChassisReply rly = reply.castReply();
                    newestJob.setJobResult(JSONObjectUtil.toJsonString(rly.getResults()));
                    dbf.update(newestJob);
                    // The event passed on is null, so callers find the outcome only in the
                    // persisted job result.
                    completion.success(null);
                } else {
                    // On failure the trimmed chassis info is still saved, but no result is
                    // written.
                    dbf.update(newestJob);
                    completion.fail(reply.getError());
                }
            }
        });
    }

    @Override
    public void cancel(LongJobVO job, ReturnValueCompletion<Boolean> completion) {
        // Cancel always reports false and leaves the job untouched.
        completion.success(false);
    }

    @Override
    public void resume(LongJobVO job, ReturnValueCompletion<APIEvent> completion) {
        // Resume is refused outright with a not-supported error.
        completion.fail(Platform.err(LongJobErrors.NOT_SUPPORTED, "not supported"));
    }
}
