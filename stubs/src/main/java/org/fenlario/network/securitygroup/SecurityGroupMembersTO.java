// Stand-in for the host server's security group member list sent to a host.
package org.fenlario.network.securitygroup;

public class SecurityGroupMembersTO {
}
