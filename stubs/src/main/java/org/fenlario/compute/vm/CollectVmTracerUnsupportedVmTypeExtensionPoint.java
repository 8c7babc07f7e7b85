// Stand-in for the host server's extension point naming VM types the VM tracer skips.
package org.fenlario.compute.vm;


public interface CollectVmTracerUnsupportedVmTypeExtensionPoint {
    String getVmTracerUnsupportedVmTypeString();
}
