// Stand-in for the host server's per-account quota limits; an account without a row has the quota's default.
package org.fenlario.header.identity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table
public class QuotaVO {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column
    private long id;
    @Column
    private String identityUuid;
    @Column
    private String name;
    @Column
    private long value;

    public void setIdentityUuid(String identityUuid) {
        this.identityUuid = identityUuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
