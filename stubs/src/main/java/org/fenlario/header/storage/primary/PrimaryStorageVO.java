// Stand-in for the host server's primary storage entity.
package org.fenlario.header.storage.primary;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.fenlario.header.vo.BaseResource;

@Entity
@Table
@BaseResource
public class PrimaryStorageVO extends PrimaryStorageAO {
}
