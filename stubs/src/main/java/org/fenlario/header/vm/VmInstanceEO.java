// Stand-in for the host server's VM EO class; here only named by the @EO annotation, the rows live in VmInstanceVO.
package org.fenlario.header.vm;

public class VmInstanceEO extends VmInstanceAO {
}
