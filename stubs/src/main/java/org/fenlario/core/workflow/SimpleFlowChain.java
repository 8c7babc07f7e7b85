// Stand-in for the host server's flow chain: runs the flows one after another with a shared data
// map; when one fails (or throws) the flows already entered are rolled back in reverse order, then
// the error handler runs; otherwise the done handler; the finally handler runs last either way.
// A flow whose skip() says true neither runs nor rolls back.
package org.fenlario.core.workflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowChain;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowFinallyHandler;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.ShareFlow;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class SimpleFlowChain implements FlowChain {
    private static final CLogger logger = Utils.getLogger(SimpleFlowChain.class);

    private final List<Flow> flows = new ArrayList<>();
    private final LinkedList<Flow> entered = new LinkedList<>();
    private Map data = new HashMap();
    private String name;
    private FlowDoneHandler doneHandler;
    private FlowErrorHandler errorHandler;
    private FlowFinallyHandler finallyHandler;
    private ErrorCode errorCode;
    private int position;

    @Override
    public SimpleFlowChain then(Flow flow) {
        flows.add(flow);
        return this;
    }

    @Override
    public SimpleFlowChain then(ShareFlow flow) {
        flow.setup();
        flows.addAll(flow.getFlows());
        if (flow.getDoneHandler() != null) {
            doneHandler = flow.getDoneHandler();
        }
        if (flow.getErrorHandler() != null) {
            errorHandler = flow.getErrorHandler();
        }
        if (flow.getFinallyHandler() != null) {
            finallyHandler = flow.getFinallyHandler();
        }
        return this;
    }

    @Override
    public SimpleFlowChain done(FlowDoneHandler handler) {
        doneHandler = handler;
        return this;
    }

    @Override
    public SimpleFlowChain error(FlowErrorHandler handler) {
        errorHandler = handler;
        return this;
    }

    @Override
    public SimpleFlowChain Finally(FlowFinallyHandler handler) {
        finallyHandler = handler;
        return this;
    }

    @Override
    public SimpleFlowChain setData(Map data) {
        this.data.putAll(data);
        return this;
    }

    @Override
    public Map getData() {
        return data;
    }

    @Override
    public SimpleFlowChain setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public List<Flow> getFlows() {
        return flows;
    }

    @Override
    public void start() {
        position = 0;
        runNext();
    }

    private void runNext() {
        if (errorCode != null) {
            fail(errorCode);
            return;
        }
        if (position >= flows.size()) {
            finish(true);
            return;
        }

        Flow flow = flows.get(position++);
        Trigger trigger = new Trigger();
        try {
            if (flow.skip(data)) {
                trigger.next();
                return;
            }
            entered.push(flow);
            flow.run(trigger, data);
        } catch (Throwable t) {
            logger.warn(String.format("flow %s of chain[%s] threw", flow.getClass().getName(), name), t);
            trigger.fail(AsyncBackupAspect.toError(t));
        }
    }

    private void fail(ErrorCode err) {
        errorCode = err;
        rollbackNext();
    }

    private void rollbackNext() {
        if (entered.isEmpty()) {
            finish(false);
            return;
        }

        Flow flow = entered.pop();
        Rollback rollback = new Rollback();
        try {
            flow.rollback(rollback, data);
        } catch (Throwable t) {
            logger.warn(String.format("rollback of flow %s of chain[%s] threw", flow.getClass().getName(), name), t);
            rollback.rollback();
        }
    }

    private void finish(boolean success) {
        try {
            if (success && doneHandler != null) {
                doneHandler.handle(data);
            } else if (!success && errorHandler != null) {
                errorHandler.handle(errorCode, data);
            }
        } catch (Throwable t) {
            logger.warn(String.format("handler of chain[%s] threw", name), t);
            AsyncBackupAspect.reportError(success ? doneHandler.getBackups() : errorHandler.getBackups(), AsyncBackupAspect.toError(t));
        } finally {
            if (finallyHandler != null) {
                finallyHandler.Finally();
            }
        }
    }

    private class Trigger implements FlowTrigger {
        private final AtomicBoolean called = new AtomicBoolean();

        @Override
        public void next() {
            if (called.compareAndSet(false, true)) {
                runNext();
            }
        }

        @Override
        public void fail(ErrorCode err) {
            if (called.compareAndSet(false, true)) {
                SimpleFlowChain.this.fail(err);
            }
        }

        @Override
        public void setError(ErrorCode error) {
            errorCode = error;
        }
    }

    private class Rollback implements FlowRollback {
        private final AtomicBoolean called = new AtomicBoolean();

        @Override
        public void rollback() {
            if (called.compareAndSet(false, true)) {
                rollbackNext();
            }
        }
    }
}
