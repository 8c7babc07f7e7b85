/*
 * Holds the shared category name that tags the bare-metal configs, API package and access rules.
 */
package org.fenlario.baremetal2;

public interface BareMetal2Constant {
    String ACTION_CATEGORY = "baremetal2";
}
