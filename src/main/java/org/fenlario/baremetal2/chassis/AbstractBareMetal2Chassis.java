/*
 * Defines the enable/disable state machine that every subclass shares. It is a static table,
 * filled once when the class loads and then read through getNextState. Each of the two states
 * accepts both events. Sending the event that matches the current state leaves the state
 * unchanged.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.core.Platform;
import org.fenlario.core.statemachine.StateMachine;

public abstract class AbstractBareMetal2Chassis implements BareMetal2Chassis {
    protected static final StateMachine<BareMetal2ChassisState, BareMetal2ChassisStateEvent> states =
            Platform.createStateMachine();

    static {
        // Enabled
        states.addTranscation(BareMetal2ChassisState.Enabled,
                BareMetal2ChassisStateEvent.disable, BareMetal2ChassisState.Disabled);
        states.addTranscation(BareMetal2ChassisState.Enabled,
                BareMetal2ChassisStateEvent.enable, BareMetal2ChassisState.Enabled);

        // Disabled
        states.addTranscation(BareMetal2ChassisState.Disabled,
                BareMetal2ChassisStateEvent.disable, BareMetal2ChassisState.Disabled);
        states.addTranscation(BareMetal2ChassisState.Disabled,
                BareMetal2ChassisStateEvent.enable, BareMetal2ChassisState.Enabled);
    }

    /**
     * Looks up the target state in the shared table. For example, Disabled with enable gives
     * Enabled, and Enabled with enable stays Enabled.
     */
    public static BareMetal2ChassisState getNextState(BareMetal2ChassisState curr,
                                                      BareMetal2ChassisStateEvent evt) {
        return states.getNextState(curr, evt);
    }

}
