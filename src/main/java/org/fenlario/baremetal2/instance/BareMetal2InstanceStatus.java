/*
 * A state machine for the status of a bare metal 2 instance, driven by
 * BareMetal2InstanceStatusEvent. Each constant owns a map from event to Transaction, the static
 * initializer fills every map once, and nextStatus looks up the event in the current constant's
 * map. Every constant registers all six events, so the result depends only on the event and never
 * on the current status. The maps are written only during class initialization, which finishes
 * before any constant can be used, so later reads from any thread see the filled maps.
 */
package org.fenlario.baremetal2.instance;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.header.exception.CloudRuntimeException;

/**
 * BareMetal2InstanceVO stores these constants by name, so renaming or removing one leaves rows
 * that hold the old name unable to map back to a constant.
 */
public enum  BareMetal2InstanceStatus {
    Connecting,
    Connected,
    Disconnected,
    Converting,
    Converted,
    ConvertFailed;

    /**
     * An instance field, so each constant gets its own map. Field initializers run when each
     * constant is built, which is before the static block runs, so the map already exists when
     * transactions() fills it.
     */
    private final Map<BareMetal2InstanceStatusEvent, Transaction> transactionMap = new HashMap<>();

    static {

        // Each listed status accepts every event, so any of them can move to any status.
        // ConvertFailed also accepts every event, so a failed instance can reconnect or retry.
        Connecting.transactions(
                new Transaction(BareMetal2InstanceStatusEvent.connecting, Connecting),
                new Transaction(BareMetal2InstanceStatusEvent.connected, Connected),
                new Transaction(BareMetal2InstanceStatusEvent.disconnected, Disconnected),
                new Transaction(BareMetal2InstanceStatusEvent.converted, Converted),
                new Transaction(BareMetal2InstanceStatusEvent.converting, Converting),
                new Transaction(BareMetal2InstanceStatusEvent.convertFailed, ConvertFailed)
        );

        Connected.transactions(
                new Transaction(BareMetal2InstanceStatusEvent.connecting, Connecting),
                new Transaction(BareMetal2InstanceStatusEvent.disconnected, Disconnected),
                new Transaction(BareMetal2InstanceStatusEvent.connected, Connected),
                new Transaction(BareMetal2InstanceStatusEvent.converted, Converted),
                new Transaction(BareMetal2InstanceStatusEvent.converting, Converting),
                new Transaction(BareMetal2InstanceStatusEvent.convertFailed, ConvertFailed)
        );

        Disconnected.transactions(
                new Transaction(BareMetal2InstanceStatusEvent.connecting, Connecting),
                new Transaction(BareMetal2InstanceStatusEvent.connected, Connected),
                new Transaction(BareMetal2InstanceStatusEvent.disconnected, Disconnected),
                new Transaction(BareMetal2InstanceStatusEvent.converted, Converted),
                new Transaction(BareMetal2InstanceStatusEvent.converting, Converting),
                new Transaction(BareMetal2InstanceStatusEvent.convertFailed, ConvertFailed)

        );

        ConvertFailed.transactions(
                new Transaction(BareMetal2InstanceStatusEvent.connecting, Connecting),
                new Transaction(BareMetal2InstanceStatusEvent.connected, Connected),
                new Transaction(BareMetal2InstanceStatusEvent.disconnected, Disconnected),
                new Transaction(BareMetal2InstanceStatusEvent.converted, Converted),
                new Transaction(BareMetal2InstanceStatusEvent.converting, Converting),
                new Transaction(BareMetal2InstanceStatusEvent.convertFailed, ConvertFailed)
        );

        Converted.transactions(
                new Transaction(BareMetal2InstanceStatusEvent.connecting, Connecting),
                new Transaction(BareMetal2InstanceStatusEvent.connected, Connected),
                new Transaction(BareMetal2InstanceStatusEvent.disconnected, Disconnected),
                new Transaction(BareMetal2InstanceStatusEvent.converted, Converted),
                new Transaction(BareMetal2InstanceStatusEvent.converting, Converting),
                new Transaction(BareMetal2InstanceStatusEvent.convertFailed, ConvertFailed)
        );

        Converting.transactions(
                new Transaction(BareMetal2InstanceStatusEvent.connecting, Connecting),
                new Transaction(BareMetal2InstanceStatusEvent.connected, Connected),
                new Transaction(BareMetal2InstanceStatusEvent.disconnected, Disconnected),
                new Transaction(BareMetal2InstanceStatusEvent.converted, Converted),
                new Transaction(BareMetal2InstanceStatusEvent.converting, Converting),
                new Transaction(BareMetal2InstanceStatusEvent.convertFailed, ConvertFailed)
        );
    }

    /**
     * Keys the map by each transaction's event. HashMap.put replaces an existing entry, so if one
     * event were listed twice for a status, the later Transaction would win.
     */
    private void transactions(Transaction... transactions) {
        for (Transaction tran : transactions) {
            transactionMap.put(tran.event, tran);
        }
    }

    /**
     * Looks up the target status for an event; for example, Connected.nextStatus(converting) finds
     * the Transaction registered for converting and returns Converting. A null event, or one not
     * registered for this status, finds no entry and throws.
     */
    public BareMetal2InstanceStatus nextStatus(BareMetal2InstanceStatusEvent event) {
        Transaction tran = transactionMap.get(event);
        if (tran == null) {
            // The %s for this prints the enum constant name of the current status.
            throw new CloudRuntimeException(String.format("cannot find next status for current status[%s] on transaction event[%s]", this, event));
        }

        return  tran.nextStatus;
    }

    /**
     * Pairs an event with its target status. The event is stored so that transactions() can use it
     * as the map key.
     */
    private static class Transaction {
        BareMetal2InstanceStatusEvent event;
        BareMetal2InstanceStatus nextStatus;

        private Transaction(BareMetal2InstanceStatusEvent event, BareMetal2InstanceStatus nextStatus) {
            this.event = event;
            this.nextStatus = nextStatus;
        }
    }
}
