/*
 * Forwards an inspection chain's error code unchanged to the caller's completion and ignores the
 * chain data.
 */
package org.fenlario.baremetal2.chassis.allocator;

import java.util.Map;

import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class ChassisInspectErrorHandler extends FlowErrorHandler {
    private final ReturnValueCompletion completion;

    @Override
    public void handle(ErrorCode errCode, Map data) {
        completion.fail(errCode);
    }

    ChassisInspectErrorHandler(ReturnValueCompletion completion) {
        // The completion goes to the base handler and is also kept here for the fail call.
        super(completion);
        this.completion = completion;
    }

}
