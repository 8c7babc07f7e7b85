/*
 * Runs the same L3 network lookup as L3VmInstancesQuery, with Spring's AspectJ transaction aspect
 * called directly. call gives the aspect's around advice itself, an L3VmInstancesTxClosure and the
 * static join point; the advice opens a read-only transaction and goes on into callBody, which
 * runs the query. The static initializer builds the join point, so it is set before any call.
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

class L3VmInstancesTxQuery implements Callable<List<VmInstanceVO>> {
    final BareMetal2InstanceCascadeExtension extension;

    /**
     * L3 network uuids that fill the IN clause of callBody's query.
     */
    private final java.util.List l3uuids;
    // not ajc$tjp_0: the build's weaving of the @Transactional call() adds a field of that name
    private static JoinPoint.StaticPart callJoinPoint;

    L3VmInstancesTxQuery(BareMetal2InstanceCascadeExtension anonTargetObj, java.util.List l3uuids) {
        super();
        this.extension = anonTargetObj;
        this.l3uuids = l3uuids;
    }

    @org.springframework.transaction.annotation.Transactional(readOnly = true)
    public List<VmInstanceVO> call() {
        // The advice returns Object, hence the cast back to List.
        return ((java.util.List) org.springframework.transaction.aspectj.AnnotationTransactionAspect.aspectOf().ajc$around$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this, new org.fenlario.baremetal2.instance.L3VmInstancesTxClosure(new Object[]{this}), org.fenlario.baremetal2.instance.L3VmInstancesTxQuery.callJoinPoint));
    }

    // Bare metal instances in usable states that hold an ip on one of the given L3 networks
    static final java.util.List callBody(L3VmInstancesTxQuery ajc$this) {
        // Grouping by vm.uuid returns each instance once: an instance with three ips on the given
        // networks yields one row.
        String sql = "select vm from VmInstanceVO vm, L3NetworkVO l3, VmNicVO nic, UsedIpVO ip where vm.type = :vmType and vm.uuid = nic.vmInstanceUuid and vm.state in (:vmStates) and nic.uuid = ip.vmNicUuid and ip.l3NetworkUuid = l3.uuid and l3.uuid in (:uuids) group by vm.uuid";
        TypedQuery<VmInstanceVO> q = ajc$this.extension.dbf.getEntityManager().createQuery(sql, VmInstanceVO.class);
        q.setParameter("vmType", "baremetal2");
        // Instances in any other state are left out of the result.
        q.setParameter("vmStates", Arrays.asList(VmInstanceState.Stopped, VmInstanceState.Running, VmInstanceState.Destroyed));
        q.setParameter("uuids", ajc$this.l3uuids);
        return q.getResultList();
    }

    /**
     * Called from the static block, so callJoinPoint is set before call can run.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("BareMetal2InstanceCascadeExtension.java", L3VmInstancesTxQuery.class);
        // Describes call as a method execution in the named source file; the transaction advice
        // reads this join point on each call.
        callJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "call",
                "org.fenlario.baremetal2.instance.L3VmInstancesTxQuery", "", "", "", "java.util.List"),
                643);
    }

    static {
        ajc$preClinit();
    }
}
