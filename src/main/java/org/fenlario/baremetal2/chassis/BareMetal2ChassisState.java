/*
 * Administrative Enabled/Disabled state of a chassis, with a per-constant table of transitions
 * keyed by event. The static block fills each map after both constants exist. nextState looks up
 * the event and throws CloudRuntimeException when no entry matches.
 */
package org.fenlario.baremetal2.chassis;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.header.exception.CloudRuntimeException;

public enum BareMetal2ChassisState {
    Enabled,
    Disabled;

    private final Map<BareMetal2ChassisStateEvent, Transaction> transactionMap = new HashMap<>();

    static {
        // Both states accept both events, so disable always yields Disabled and enable always
        // yields Enabled, even from the same state; for example, Disabled.nextState(disable) is
        // Disabled.
        Enabled.transactions(
                new Transaction(BareMetal2ChassisStateEvent.disable, Disabled),
                new Transaction(BareMetal2ChassisStateEvent.enable, Enabled));

        Disabled.transactions(
                new Transaction(BareMetal2ChassisStateEvent.disable, Disabled),
                new Transaction(BareMetal2ChassisStateEvent.enable, Enabled));
    }

    private void transactions(Transaction ... transactions) {
        for (Transaction tran : transactions) {
            this.transactionMap.put(tran.event, tran);
        }
    }

    private static class Transaction {
        BareMetal2ChassisStateEvent event;
        BareMetal2ChassisState nextState;

        private Transaction(BareMetal2ChassisStateEvent event, BareMetal2ChassisState nextState) {
            this.event = event;
            this.nextState = nextState;
        }
    }

    public BareMetal2ChassisState nextState(BareMetal2ChassisStateEvent event) {
        Transaction tran = transactionMap.get(event);
        // With both events mapped for both states, this is reached only for a null event.
        if (tran == null) {
            throw new CloudRuntimeException(String.format("cannot find next state for current state[%s] on transaction event[%s]", this, event));
        }
        return tran.nextState;
    }
}
