// Stand-in for the host server's group of flows that share the fields of one object; setup() adds
// the flows and the handlers to the chain it is given to.
package org.fenlario.header.core.workflow;

import java.util.ArrayList;
import java.util.List;

public abstract class ShareFlow {
    private final List<Flow> flows = new ArrayList<>();
    private FlowDoneHandler doneHandler;
    private FlowErrorHandler errorHandler;
    private FlowFinallyHandler finallyHandler;

    public abstract void setup();

    protected void flow(Flow flow) {
        flows.add(flow);
    }

    protected void done(FlowDoneHandler handler) {
        doneHandler = handler;
    }

    protected void error(FlowErrorHandler handler) {
        errorHandler = handler;
    }

    public List<Flow> getFlows() {
        return flows;
    }

    public FlowDoneHandler getDoneHandler() {
        return doneHandler;
    }

    public FlowErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public FlowFinallyHandler getFinallyHandler() {
        return finallyHandler;
    }
}
