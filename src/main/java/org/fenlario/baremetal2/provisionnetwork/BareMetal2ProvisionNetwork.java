/*
 * Single entry point through which a provision network handles each incoming message.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.header.message.Message;

public interface BareMetal2ProvisionNetwork {
    void handleMessage(Message msg);
}
