// Stand-in for the host server's L2 network table; VLAN networks extend it in a joined table.
package org.fenlario.header.network.l2;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table
public class L2NetworkVO extends L2NetworkAO {
}
