// Stand-in for the host server's volume entity; the account that owns it is recorded on persist.
package org.fenlario.header.volume;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.fenlario.header.identity.OwnedByAccount;
import org.fenlario.header.vo.BaseResource;

@Entity
@Table
@BaseResource
public class VolumeVO extends VolumeAO implements OwnedByAccount {
    @Transient
    private String accountUuid;

    @Override
    public String getAccountUuid() {
        return accountUuid;
    }

    @Override
    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }
}
