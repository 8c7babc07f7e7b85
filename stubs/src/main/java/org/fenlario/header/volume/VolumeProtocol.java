// Stand-in for the host server's volume protocols.
package org.fenlario.header.volume;

public enum VolumeProtocol {
    iSCSI,
    Vhost
}
