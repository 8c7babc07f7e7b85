// Stand-in for the host server's VM entity: the VM row with its nics and volumes; the owner account is recorded on persist.
package org.fenlario.header.vm;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.fenlario.header.identity.OwnedByAccount;
import org.fenlario.header.vo.BaseResource;
import org.fenlario.header.vo.EO;
import org.fenlario.header.vo.NoView;
import org.fenlario.header.volume.VolumeVO;

@Entity
@Table
@BaseResource
@EO(EOClazz = VmInstanceEO.class)
public class VmInstanceVO extends VmInstanceAO implements OwnedByAccount {
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "vmInstanceUuid", insertable = false, updatable = false)
    @NoView
    private Set<VmNicVO> vmNics = new HashSet<>();

    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "vmInstanceUuid", insertable = false, updatable = false)
    @NoView
    private Set<VolumeVO> allVolumes = new HashSet<>();

    @Transient
    private String accountUuid;

    public VmInstanceVO() {
    }

    public VmInstanceVO(VmInstanceVO other) {
        super(other);
        this.vmNics = other.vmNics;
        this.allVolumes = other.allVolumes;
        this.accountUuid = other.accountUuid;
    }

    public Set<VmNicVO> getVmNics() {
        return vmNics;
    }

    public Set<VolumeVO> getAllVolumes() {
        return allVolumes;
    }

    @Override
    public String getAccountUuid() {
        return accountUuid;
    }

    @Override
    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public VolumeVO getRootVolume() {
        for (VolumeVO v : allVolumes) {
            if (v.getUuid().equals(getRootVolumeUuid())) {
                return v;
            }
        }
        return null;
    }
}
