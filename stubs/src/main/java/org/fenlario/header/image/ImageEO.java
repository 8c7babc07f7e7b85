// Stand-in for the host server's image EO class; here only named by the @EO annotation, the rows live in ImageVO.
package org.fenlario.header.image;

public class ImageEO extends ImageAO {
}
