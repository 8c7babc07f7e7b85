/*
 * Holds the service id string that the image manager turns into its local bus id.
 */
package org.fenlario.baremetal2.image;

public interface BareMetal2ImageConstant {
    String SERVICE_ID = "baremetal2.image";
}
