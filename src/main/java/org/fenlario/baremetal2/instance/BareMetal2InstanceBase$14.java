/*
 * Workflow step that records the link between a bonding, a provision nic and the instance as a
 * BareMetal2BondingNicRefVO row, and removes it on rollback. run() persists the row synchronously,
 * then calls next.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.baremetal2.chassis.BareMetal2BondingNicRefVO;
import org.fenlario.baremetal2.chassis.BareMetal2BondingNicRefVO_;
import org.fenlario.baremetal2.chassis.BareMetal2BondingVO;
import org.fenlario.core.db.SQL;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;

class BareMetal2InstanceBase$14 implements Flow {
    String __name__ = "persist-db";
    final BareMetal2InstanceBase base;
    private final BareMetal2BondingVO bonding;
    private final BareMetal2InstanceProvisionNicVO provisionNic;

    BareMetal2InstanceBase$14(BareMetal2InstanceBase outer, BareMetal2BondingVO bondingVO, BareMetal2InstanceProvisionNicVO nic) {
        this.base = outer;
        this.bonding = bondingVO;
        this.provisionNic = nic;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        BareMetal2BondingNicRefVO ref = new BareMetal2BondingNicRefVO();
        ref.setBondingUuid(bonding.getUuid());
        ref.setProvisionNicUuid(provisionNic.getUuid());
        // The instance uuid comes from base.self, not from the nic.
        ref.setInstanceUuid(base.self.getUuid());
        base.dbf.persist(ref);
        trigger.next();
    }

    @Override
    public void rollback(FlowRollback trigger, Map data) {
        // Deletes by provision nic uuid rather than by the ref's own key, so every ref row for
        // this nic is removed, not only the one persisted in run().
        SQL.New(BareMetal2BondingNicRefVO.class).eq(BareMetal2BondingNicRefVO_.provisionNicUuid, provisionNic.getUuid()).hardDelete();
        trigger.rollback();
    }
}
