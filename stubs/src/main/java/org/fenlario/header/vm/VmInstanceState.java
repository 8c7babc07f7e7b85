// Stand-in for the host server's VM states and their transitions.
package org.fenlario.header.vm;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.header.exception.CloudRuntimeException;

public enum VmInstanceState {
    Created(null),
    Starting(null),
    Running(VmInstanceStateEvent.running),
    Stopping(null),
    Stopped(VmInstanceStateEvent.stopped),
    Rebooting(null),
    Paused(null),
    Destroying(null),
    Destroyed(VmInstanceStateEvent.destroyed),
    Expunging(null),
    Unknown(VmInstanceStateEvent.unknown);

    private final VmInstanceStateEvent drivenEvent;
    private final Map<VmInstanceStateEvent, VmInstanceState> transactionMap = new HashMap<>();

    VmInstanceState(VmInstanceStateEvent drivenEvent) {
        this.drivenEvent = drivenEvent;
    }

    static {
        for (VmInstanceState s : values()) {
            s.transactions(VmInstanceStateEvent.unknown, Unknown);
        }
        Created.transactions(VmInstanceStateEvent.starting, Starting, VmInstanceStateEvent.running, Running,
                VmInstanceStateEvent.stopped, Stopped, VmInstanceStateEvent.destroying, Destroying,
                VmInstanceStateEvent.destroyed, Destroyed);
        Starting.transactions(VmInstanceStateEvent.running, Running, VmInstanceStateEvent.stopped, Stopped,
                VmInstanceStateEvent.starting, Starting, VmInstanceStateEvent.destroyed, Destroyed);
        Running.transactions(VmInstanceStateEvent.stopping, Stopping, VmInstanceStateEvent.stopped, Stopped,
                VmInstanceStateEvent.rebooting, Rebooting, VmInstanceStateEvent.destroying, Destroying,
                VmInstanceStateEvent.running, Running, VmInstanceStateEvent.starting, Starting);
        Stopping.transactions(VmInstanceStateEvent.stopped, Stopped, VmInstanceStateEvent.running, Running,
                VmInstanceStateEvent.stopping, Stopping);
        Stopped.transactions(VmInstanceStateEvent.starting, Starting, VmInstanceStateEvent.destroying, Destroying,
                VmInstanceStateEvent.stopped, Stopped, VmInstanceStateEvent.running, Running,
                VmInstanceStateEvent.destroyed, Destroyed);
        Rebooting.transactions(VmInstanceStateEvent.running, Running, VmInstanceStateEvent.stopped, Stopped,
                VmInstanceStateEvent.rebooting, Rebooting);
        Paused.transactions(VmInstanceStateEvent.running, Running, VmInstanceStateEvent.stopping, Stopping,
                VmInstanceStateEvent.stopped, Stopped, VmInstanceStateEvent.destroying, Destroying);
        Destroying.transactions(VmInstanceStateEvent.destroyed, Destroyed, VmInstanceStateEvent.running, Running,
                VmInstanceStateEvent.stopped, Stopped, VmInstanceStateEvent.destroying, Destroying);
        Destroyed.transactions(VmInstanceStateEvent.expunging, Expunging, VmInstanceStateEvent.stopped, Stopped,
                VmInstanceStateEvent.destroyed, Destroyed);
        Expunging.transactions(VmInstanceStateEvent.expunging, Expunging, VmInstanceStateEvent.destroyed, Destroyed);
        Unknown.transactions(VmInstanceStateEvent.running, Running, VmInstanceStateEvent.stopped, Stopped,
                VmInstanceStateEvent.starting, Starting, VmInstanceStateEvent.stopping, Stopping,
                VmInstanceStateEvent.destroying, Destroying, VmInstanceStateEvent.destroyed, Destroyed,
                VmInstanceStateEvent.rebooting, Rebooting);
    }

    private void transactions(Object... eventAndStates) {
        for (int i = 0; i < eventAndStates.length; i += 2) {
            transactionMap.put((VmInstanceStateEvent) eventAndStates[i], (VmInstanceState) eventAndStates[i + 1]);
        }
    }

    public VmInstanceStateEvent getDrivenEvent() {
        return drivenEvent;
    }

    public VmInstanceState nextState(VmInstanceStateEvent event) {
        VmInstanceState next = transactionMap.get(event);
        if (next == null) {
            throw new CloudRuntimeException(String.format("cannot find next state for current state[%s] on transaction event[%s]", this, event));
        }
        return next;
    }
}
