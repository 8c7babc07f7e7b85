/*
 * Holds the quota name shared by the global config and quota definition.
 */
package org.fenlario.baremetal2.quota;

public interface BareMetal2InstanceQuotaConstant {
    String BAREMETAL2_INSTANCE_NUM = "baremetal2.num";
}
