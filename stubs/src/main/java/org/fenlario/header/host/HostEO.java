// Stand-in for the host server's host EO class; here only named by @EO and @ForeignKey annotations, the rows live in HostVO.
package org.fenlario.header.host;

public class HostEO extends HostAO {
}
