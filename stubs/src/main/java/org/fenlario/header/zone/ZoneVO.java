// Stand-in for the host server's zone table.
package org.fenlario.header.zone;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table
public class ZoneVO extends ZoneAO {
}
