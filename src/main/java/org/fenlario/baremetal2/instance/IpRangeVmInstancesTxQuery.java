/*
 * Runs the same ip range lookup as IpRangeVmInstancesQuery, with Spring's AspectJ transaction
 * aspect called directly. call hands itself, an IpRangeVmInstancesTxClosure and the static join
 * point to the aspect's around advice, which opens the read-only transaction and goes on into
 * callBody for the query. The join point is built in the static initializer, so it is set before
 * call can run.
 */
package org.fenlario.baremetal2.instance;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.persistence.TypedQuery;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vm.VmInstanceVO;

class IpRangeVmInstancesTxQuery implements Callable<List<VmInstanceVO>> {
    final BareMetal2InstanceCascadeExtension extension;

    /**
     * Ip range uuids that fill the IN clause of callBody's query.
     */
    private final java.util.List ipRangeUuids;
    // not ajc$tjp_0: the build's weaving of the @Transactional call() adds a field of that name
    private static JoinPoint.StaticPart callJoinPoint;

    IpRangeVmInstancesTxQuery(BareMetal2InstanceCascadeExtension anonTargetObj, java.util.List ipRangeUuids) {
        super();
        this.extension = anonTargetObj;
        this.ipRangeUuids = ipRangeUuids;
    }

    @org.springframework.transaction.annotation.Transactional(readOnly = true)
    public List<VmInstanceVO> call() {
        // The advice returns Object, hence the cast back to List.
        return ((java.util.List) org.springframework.transaction.aspectj.AnnotationTransactionAspect.aspectOf().ajc$around$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this, new org.fenlario.baremetal2.instance.IpRangeVmInstancesTxClosure(new Object[]{this}), org.fenlario.baremetal2.instance.IpRangeVmInstancesTxQuery.callJoinPoint));
    }

    // Bare metal instances in usable states that hold an ip from one of the given ip ranges
    static final java.util.List callBody(IpRangeVmInstancesTxQuery ajc$this) {

        // Grouping by vm.uuid returns each instance once: an instance with two ips in the given
        // ranges yields one row, not two.
        String sql = "select vm from VmInstanceVO vm, VmNicVO nic, UsedIpVO ip, NormalIpRangeVO ipr where vm.type = :vmType and vm.uuid = nic.vmInstanceUuid and vm.state in (:vmStates) and nic.uuid = ip.vmNicUuid and ip.ipRangeUuid = ipr.uuid and ipr.uuid in (:uuids) group by vm.uuid";
        TypedQuery<VmInstanceVO> q = ajc$this.extension.dbf.getEntityManager().createQuery(sql, VmInstanceVO.class);
        q.setParameter("vmType", "baremetal2");
        // Instances in any other state are left out of the result.
        q.setParameter("vmStates", Arrays.asList(VmInstanceState.Stopped, VmInstanceState.Running, VmInstanceState.Destroyed));
        q.setParameter("uuids", ajc$this.ipRangeUuids);
        return q.getResultList();
    }

    /**
     * Called from the static block, so callJoinPoint is set before call can run.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("BareMetal2InstanceCascadeExtension.java", IpRangeVmInstancesTxQuery.class);
        // Describes call as a method execution in the named source file; the transaction advice
        // reads this join point on each call.
        callJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "call",
                "org.fenlario.baremetal2.instance.IpRangeVmInstancesTxQuery", "", "", "", "java.util.List"),
                678);
    }

    static {
        ajc$preClinit();
    }
}
