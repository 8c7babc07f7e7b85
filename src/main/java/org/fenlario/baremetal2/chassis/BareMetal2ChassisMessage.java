/*
 * Message types implement this to report the UUID of their chassis through getChassisUuid.
 */
package org.fenlario.baremetal2.chassis;

public interface BareMetal2ChassisMessage {
    String getChassisUuid();
}
