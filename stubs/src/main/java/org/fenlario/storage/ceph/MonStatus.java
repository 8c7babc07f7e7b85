// Stand-in for the host server's Ceph monitor statuses.
package org.fenlario.storage.ceph;

public enum MonStatus {
    Connected
}
