package org.fenlario.baremetal2.instance;

import org.fenlario.header.message.Message;

/**
 * Entry point through which an instance receives its messages.
 */
public interface BareMetal2Instance {
    public void handleMessage(Message msg);
}
