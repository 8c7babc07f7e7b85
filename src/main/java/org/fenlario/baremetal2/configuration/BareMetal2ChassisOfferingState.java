/*
 * Offering states, each carrying its own table from event to next state. The static block fills
 * both tables when the enum class loads. Both states go to Disabled on disable and to Enabled on
 * enable, so nextState throws for neither of the two current events.
 */
package org.fenlario.baremetal2.configuration;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.header.exception.CloudRuntimeException;

public enum BareMetal2ChassisOfferingState {
    Enabled,
    Disabled;

    /**
     * Per-constant table keyed by event; it is filled only by the static block below.
     */
    private final Map<BareMetal2ChassisOfferingStateEvent, Transaction> tran = new HashMap<>();

    static {
        Enabled.transactions(
                new Transaction(BareMetal2ChassisOfferingStateEvent.disable, BareMetal2ChassisOfferingState.Disabled),
                new Transaction(BareMetal2ChassisOfferingStateEvent.enable, BareMetal2ChassisOfferingState.Enabled)
        );

        Disabled.transactions(
                new Transaction(BareMetal2ChassisOfferingStateEvent.disable, BareMetal2ChassisOfferingState.Disabled),
                new Transaction(BareMetal2ChassisOfferingStateEvent.enable, BareMetal2ChassisOfferingState.Enabled)
        );
    }

    private void transactions(Transaction... transactions) {
        for (Transaction t : transactions) {
            // A later Transaction for the same event replaces an earlier one.
            tran.put(t.event, t);
        }
    }

    public BareMetal2ChassisOfferingState nextState(BareMetal2ChassisOfferingStateEvent event) {
        Transaction next = tran.get(event);
        // Reached only when no entry was registered for the event, for example a null event.
        if (next == null) {
            throw new CloudRuntimeException(String.format("cannot find next state for current state[%s] on transaction event[%s]", this, event));
        }
        return next.nextState;
    }

    private static class Transaction {
        BareMetal2ChassisOfferingStateEvent event;
        BareMetal2ChassisOfferingState nextState;

        private Transaction(BareMetal2ChassisOfferingStateEvent event, BareMetal2ChassisOfferingState nextState) {
            this.event = event;
            this.nextState = nextState;
        }
    }
}
