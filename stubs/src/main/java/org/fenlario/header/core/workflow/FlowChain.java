// Stand-in for the host server's chain of flows: run in order, roll back the done ones on failure.
package org.fenlario.header.core.workflow;

import java.util.List;
import java.util.Map;

public interface FlowChain {
    FlowChain then(Flow flow);

    FlowChain then(ShareFlow flow);

    FlowChain done(FlowDoneHandler handler);

    FlowChain error(FlowErrorHandler handler);

    FlowChain Finally(FlowFinallyHandler handler);

    FlowChain setData(Map data);

    Map getData();

    FlowChain setName(String name);

    List<Flow> getFlows();

    void start();
}
