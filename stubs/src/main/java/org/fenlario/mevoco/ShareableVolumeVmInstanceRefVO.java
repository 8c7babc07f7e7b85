// Stand-in for the host server's table of shareable volumes attached to VMs, with the device id in each VM.
package org.fenlario.mevoco;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table
public class ShareableVolumeVmInstanceRefVO {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column
    private long id;
    @Column
    private String volumeUuid;
    @Column
    private String vmInstanceUuid;
    @Column
    private Integer deviceId;
}
