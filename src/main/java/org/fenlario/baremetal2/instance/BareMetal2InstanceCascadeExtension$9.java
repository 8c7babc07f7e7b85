/*
 * Finds the bare-metal VM instances whose root volume lies on any of the given primary storages.
 * The call method hands the Spring transaction aspect a closure together with a static join point,
 * which the static initializer builds once. The aspect then runs the static body. That body runs a
 * JPQL query through the entity manager of the extension's database facade and returns the result
 * list.
 */
package org.fenlario.baremetal2.instance;

import java.util.List;
import java.util.concurrent.Callable;

import javax.persistence.TypedQuery;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.transaction.aspectj.AbstractTransactionAspect;
import org.springframework.transaction.aspectj.AnnotationTransactionAspect;
import org.fenlario.header.vm.VmInstanceVO;
import org.fenlario.header.volume.VolumeType;

class BareMetal2InstanceCascadeExtension$9 implements Callable<List<VmInstanceVO>> {
    final BareMetal2InstanceCascadeExtension extension;
    private final List<String> psUuids;
    /**
     * Describes the execution of call for the transaction aspect. The static block sets it, so it
     * is ready before any call.
     */
    private static JoinPoint.StaticPart callJoinPoint;

    static {
        initJoinPoints();
    }

    @Override
    public List<VmInstanceVO> call() {
        AbstractTransactionAspect aspect = AnnotationTransactionAspect.aspectOf();
        // the query runs inside the transaction advice, in the read-only transaction of the caller
        // (no @Transactional here: the build would weave call() a second time, with a closure of
        // this class's closure name)
        return (List<VmInstanceVO>) aspect.ajc$around$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                new BareMetal2InstanceCascadeExtension$9$AjcClosure1(new Object[] { this }), callJoinPoint);
    }

    static final List<VmInstanceVO> call_aroundBody0(BareMetal2InstanceCascadeExtension$9 self) {
        // Joins each VM to its volumes and to their primary storage, keeps only root volumes on
        // the listed storages, and groups by VM uuid so a VM sharing several listed storages still
        // appears once.
        String sql = "select vm from VmInstanceVO vm, VolumeVO vol, PrimaryStorageVO pr where vm.type = :vmType and vm.uuid = vol.vmInstanceUuid and vol.primaryStorageUuid = pr.uuid and vol.type = :volType and pr.uuid in (:uuids) group by vm.uuid";
        TypedQuery<VmInstanceVO> q = self.extension.dbf.getEntityManager().createQuery(sql, VmInstanceVO.class);
        // Only VMs whose type string is baremetal2 match.
        q.setParameter("vmType", "baremetal2");
        q.setParameter("uuids", self.psUuids);
        q.setParameter("volType", VolumeType.Root);
        return q.getResultList();
    }

    BareMetal2InstanceCascadeExtension$9(BareMetal2InstanceCascadeExtension bareMetal2InstanceCascadeExtension, List<String> list) {
        this.extension = bareMetal2InstanceCascadeExtension;
        this.psUuids = list;
    }

    // static join point describing the execution of call()
    private static void initJoinPoints() {
        // The factory records the source file name and this class. makeSJP then pairs the
        // method-execution kind with the signature of call, which takes no parameters and returns
        // java.util.List.
        Factory factory = new Factory("BareMetal2InstanceCascadeExtension.java",
                BareMetal2InstanceCascadeExtension$9.class);
        callJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "call",
                        "org.fenlario.baremetal2.instance.BareMetal2InstanceCascadeExtension$9", "", "", "", "java.util.List"),
                617);
    }
}
