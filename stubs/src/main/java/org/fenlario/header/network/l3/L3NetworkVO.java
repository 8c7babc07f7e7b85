// Stand-in for the host server's L3 network table.
package org.fenlario.header.network.l3;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table
public class L3NetworkVO extends L3NetworkAO {
}
