/*
 * State machine for a provision network: each constant keeps its own map from event to next state,
 * and nextState looks the event up there. Both states accept both events, enable leading to
 * Enabled and disable to Disabled, so repeating an event is allowed. An event missing from a
 * state's map raises CloudRuntimeException.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.header.exception.CloudRuntimeException;

public enum BareMetal2ProvisionNetworkState {
    Enabled,
    Disabled;

    private static class Transaction {
        BareMetal2ProvisionNetworkStateEvent event;
        BareMetal2ProvisionNetworkState nextState;
        private Transaction(BareMetal2ProvisionNetworkStateEvent event, BareMetal2ProvisionNetworkState nextState) {
            this.event = event;
            this.nextState = nextState;
        }
    }

    /**
     * Instance field, so Enabled and Disabled each own a separate map.
     */
    private final Map<BareMetal2ProvisionNetworkStateEvent, Transaction> transactionMap = new HashMap<>();

    private void transactions(Transaction... transactions) {
        for (Transaction tran : transactions) {
            transactionMap.put(tran.event, tran);
        }
    }

    /**
     * For example, Enabled.nextState(disable) returns Disabled, and Disabled.nextState(disable)
     * returns Disabled again.
     */
    public BareMetal2ProvisionNetworkState nextState(BareMetal2ProvisionNetworkStateEvent event) {
        Transaction tran = transactionMap.get(event);
        if (tran == null) {
            throw new CloudRuntimeException(String.format("cannot find next state for current state[%s] on transaction event[%s]", this, event));
        }

        return tran.nextState;
    }

    static {
        // Runs once the constants exist, filling each constant's map; a later entry for the same
        // event would overwrite an earlier one.
        Enabled.transactions(
                new Transaction(BareMetal2ProvisionNetworkStateEvent.disable, Disabled),
                new Transaction(BareMetal2ProvisionNetworkStateEvent.enable, Enabled)
        );

        Disabled.transactions(
                new Transaction(BareMetal2ProvisionNetworkStateEvent.disable, Disabled),
                new Transaction(BareMetal2ProvisionNetworkStateEvent.enable, Enabled)
        );
    }
}
