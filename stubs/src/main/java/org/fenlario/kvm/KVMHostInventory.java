// Stand-in for the host server's KVM host inventory: the host inventory with the SSH login.
package org.fenlario.kvm;

import org.fenlario.header.host.HostInventory;

public class KVMHostInventory extends HostInventory {
    private String username;
    private String password;
    private Integer sshPort;

    public KVMHostInventory() {
    }

    protected KVMHostInventory(KVMHostVO vo) {
        super(vo);
        this.setUsername(vo.getUsername());
        this.setPassword(vo.getPassword());
        this.setSshPort(vo.getPort());
    }

    public static KVMHostInventory valueOf(KVMHostVO vo) {
        return new KVMHostInventory(vo);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSshPort(Integer sshPort) {
        this.sshPort = sshPort;
    }
}
