package org.fenlario.baremetal2.instance;

/**
 * Implemented by messages that each target a single BareMetal2 instance by its uuid.
 */
public interface BareMetal2InstanceMessage {
    /**
     * @return the instance uuid
     */

    String getInstanceUuid();
}
