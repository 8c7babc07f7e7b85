// Stand-in for the host server's zone EO class; here only named by @ForeignKey annotations, the rows live in ZoneVO.
package org.fenlario.header.zone;

public class ZoneEO extends ZoneAO {
}
