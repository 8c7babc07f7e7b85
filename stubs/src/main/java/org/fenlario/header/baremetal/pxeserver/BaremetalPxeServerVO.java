// Stand-in for the host server's PXE server table (of its older bare-metal module), read by the gateway's add check.
package org.fenlario.header.baremetal.pxeserver;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table
public class BaremetalPxeServerVO {
    @Id
    @Column
    private String uuid;
    @Column
    private String hostname;
}
