/*
 * Finds baremetal2 instances in the Stopped, Running or Destroyed state that hold a used ip on any
 * of the given L3 networks, inside a read-only transaction. It joins instance, nic, used ip and L3
 * network and groups by instance uuid, so each instance appears once however many of its ips
 * match.
 */
package org.fenlario.baremetal2.instance;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.persistence.TypedQuery;

import org.springframework.transaction.annotation.Transactional;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vm.VmInstanceVO;

class L3VmInstancesQuery implements Callable<List<VmInstanceVO>> {
    final BareMetal2InstanceCascadeExtension extension;

    private final List l3uuids;

    L3VmInstancesQuery(BareMetal2InstanceCascadeExtension anonTargetObj, List l3uuids) {
        this.extension = anonTargetObj;
        this.l3uuids = l3uuids;
    }

    @Transactional(readOnly = true)
    public List<VmInstanceVO> call() {
        // The L3 match goes through the used ip's l3NetworkUuid, so only nics that hold an ip on
        // the network count.
        String sql = "select vm from VmInstanceVO vm, L3NetworkVO l3, VmNicVO nic, UsedIpVO ip where vm.type = :vmType and vm.uuid = nic.vmInstanceUuid and vm.state in (:vmStates) and nic.uuid = ip.vmNicUuid and ip.l3NetworkUuid = l3.uuid and l3.uuid in (:uuids) group by vm.uuid";
        TypedQuery<VmInstanceVO> q = extension.dbf.getEntityManager().createQuery(sql, VmInstanceVO.class);
        q.setParameter("vmType", "baremetal2");
        q.setParameter("vmStates", Arrays.asList(VmInstanceState.Stopped, VmInstanceState.Running, VmInstanceState.Destroyed));
        // The caller's L3 uuids fill the IN clause.
        q.setParameter("uuids", l3uuids);
        return q.getResultList();
    }
}
