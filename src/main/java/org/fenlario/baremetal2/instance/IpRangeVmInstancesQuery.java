/*
 * Finds baremetal2 instances in the Stopped, Running or Destroyed state whose nics hold a used ip
 * from any of the given normal ip ranges, inside a read-only transaction. The query joins
 * instance, nic, used ip and ip range, and groups by instance uuid, so an instance with several
 * matching ips comes back once.
 */
package org.fenlario.baremetal2.instance;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.persistence.TypedQuery;

import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vm.VmInstanceVO;

class IpRangeVmInstancesQuery implements Callable<List<VmInstanceVO>> {
    final BareMetal2InstanceCascadeExtension extension;

    private final java.util.List ipRangeUuids;

    IpRangeVmInstancesQuery(BareMetal2InstanceCascadeExtension anonTargetObj, java.util.List ipRangeUuids) {
        super();
        this.extension = anonTargetObj;
        this.ipRangeUuids = ipRangeUuids;
    }

    @org.springframework.transaction.annotation.Transactional(readOnly = true)
    public List<VmInstanceVO> call() {

        // The joins run instance to nic by vmInstanceUuid, nic to used ip by vmNicUuid, and used
        // ip to range by ipRangeUuid.
        String sql = "select vm from VmInstanceVO vm, VmNicVO nic, UsedIpVO ip, NormalIpRangeVO ipr where vm.type = :vmType and vm.uuid = nic.vmInstanceUuid and vm.state in (:vmStates) and nic.uuid = ip.vmNicUuid and ip.ipRangeUuid = ipr.uuid and ipr.uuid in (:uuids) group by vm.uuid";
        TypedQuery<VmInstanceVO> q = extension.dbf.getEntityManager().createQuery(sql, VmInstanceVO.class);
        q.setParameter("vmType", "baremetal2");
        q.setParameter("vmStates", Arrays.asList(VmInstanceState.Stopped, VmInstanceState.Running, VmInstanceState.Destroyed));
        // The caller's ip range uuids fill the IN clause.
        q.setParameter("uuids", ipRangeUuids);
        return q.getResultList();
    }
}
