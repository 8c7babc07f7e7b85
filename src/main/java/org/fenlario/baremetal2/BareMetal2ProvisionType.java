/*
 * Names the three ways a bare-metal chassis can be provisioned.
 */
package org.fenlario.baremetal2;

public enum BareMetal2ProvisionType {
	Remote,
	Local,
	Direct,
	;
}
