/*
 * An SQL batch that restores the instance to a given state and gateway, sets its last-gateway uuid
 * and saves the record. The in-memory copy is then replaced with the merged one.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO_;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.header.vm.VmInstanceState;

class BareMetal2InstanceBase$10$1 extends SQLBatch {
    final BareMetal2InstanceBase$10 outer;
    private final VmInstanceState originState;
    private final String bmGatewayUuid;
    private final String bmLastGatewayUuid;

    BareMetal2InstanceBase$10$1(BareMetal2InstanceBase$10 outer, VmInstanceState originState, String bmGatewayUuid,
            String bmLastGatewayUuid) {
        super();
        this.outer = outer;
        this.originState = originState;
        this.bmGatewayUuid = bmGatewayUuid;
        this.bmLastGatewayUuid = bmLastGatewayUuid;
    }

    @Override
    protected void scripts() {
        outer.outer.self.setState(originState);
        outer.outer.self.setGatewayUuid(bmGatewayUuid);
        // The last-gateway uuid is kept only while a gateway row with that uuid exists; otherwise
        // it is stored as null, so the saved record does not name an absent gateway.
        outer.outer.self.setLastGatewayUuid(q(BareMetal2GatewayVO.class).eq(BareMetal2GatewayVO_.uuid, bmLastGatewayUuid).isExists() ? bmLastGatewayUuid : null);
        outer.outer.self = merge(outer.outer.self);
    }
}
