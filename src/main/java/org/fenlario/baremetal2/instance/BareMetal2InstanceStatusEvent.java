/*
 * Events fed to BareMetal2InstanceStatus.nextStatus; each one leads to the status with the
 * matching capitalized name.
 */
package org.fenlario.baremetal2.instance;

public enum BareMetal2InstanceStatusEvent {
    connecting,
    connected,
    disconnected,
    converting,
    converted,
    convertFailed
}
