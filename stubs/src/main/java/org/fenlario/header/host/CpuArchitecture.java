// Stand-in for the host server's CPU architectures.
package org.fenlario.header.host;

public enum CpuArchitecture {
    x86_64,
    aarch64
}
