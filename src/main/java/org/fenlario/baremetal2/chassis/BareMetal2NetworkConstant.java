/*
 * Length limits and NIC type tags for bare-metal network settings.
 */
package org.fenlario.baremetal2.chassis;

public interface BareMetal2NetworkConstant {
    int slavesMaxLength = 2048;
    int optsMaxLength = 1024;

    String PHYSICAL_NIC_TYPE = "physical";
    String BONDING_NIC_TYPE = "bond";
}
