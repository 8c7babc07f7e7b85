// Stand-in for the host server's workflow step: run goes forward, rollback undoes it when a later
// step fails; a step whose skip() says true is passed over.
package org.fenlario.header.core.workflow;

import java.util.Map;

public interface Flow {
    void run(FlowTrigger trigger, Map data);

    void rollback(FlowRollback trigger, Map data);

    default boolean skip(Map data) {
        return false;
    }
}
