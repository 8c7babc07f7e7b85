// Stand-in for the host server's image entity.
package org.fenlario.header.image;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.fenlario.header.vo.BaseResource;
import org.fenlario.header.vo.EO;

@Entity
@Table
@BaseResource
@EO(EOClazz = ImageEO.class)
public class ImageVO extends ImageAO {
}
