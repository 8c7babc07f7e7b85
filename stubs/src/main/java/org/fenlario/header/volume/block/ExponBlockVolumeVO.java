// Stand-in for the host server's block volume entity of one storage vendor.
package org.fenlario.header.volume.block;

import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

@Entity
@Table
@PrimaryKeyJoinColumn(name = "uuid", referencedColumnName = "uuid")
public class ExponBlockVolumeVO extends BlockVolumeVO {
}
