// Stand-in for the host server's management node record (the stand-in host is the only node).
package org.fenlario.header.managementnode;

public class ManagementNodeInventory {
}
