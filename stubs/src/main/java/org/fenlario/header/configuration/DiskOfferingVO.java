// Stand-in for the host server's disk offering entity.
package org.fenlario.header.configuration;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table
public class DiskOfferingVO extends DiskOfferingAO {
}
