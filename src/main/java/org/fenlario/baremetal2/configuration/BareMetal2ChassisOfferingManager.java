/*
 * Declares the single entry point for handling chassis offering messages.
 */
package org.fenlario.baremetal2.configuration;

import org.fenlario.header.message.Message;

public interface BareMetal2ChassisOfferingManager {
    void handleMessage(Message msg);
}
