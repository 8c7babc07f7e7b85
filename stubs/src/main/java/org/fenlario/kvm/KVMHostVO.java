// Stand-in for the host server's KVM host table, joined to HostVO by uuid.
package org.fenlario.kvm;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.fenlario.header.host.HostVO;

@Entity
@Table
@PrimaryKeyJoinColumn(name = "uuid", referencedColumnName = "uuid")
public class KVMHostVO extends HostVO {
    @Column
    private String username;
    @Column
    private String password;
    @Column
    private Integer port;

    public KVMHostVO() {
    }

    public KVMHostVO(HostVO other) {
        super(other);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }
}
