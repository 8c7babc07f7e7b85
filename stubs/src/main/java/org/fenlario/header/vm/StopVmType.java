// Stand-in for the host server's ways to stop a VM.
package org.fenlario.header.vm;

public enum StopVmType {
    grace,
    cold
}
