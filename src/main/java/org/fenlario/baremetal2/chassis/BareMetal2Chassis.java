/*
 * Declares the single entry point through which a chassis handles an incoming message.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.message.Message;

public interface BareMetal2Chassis {
    void handleMessage(Message msg);
}
