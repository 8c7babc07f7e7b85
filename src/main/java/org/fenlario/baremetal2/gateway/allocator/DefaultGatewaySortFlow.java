/*
 * Randomizes the order of the candidate gateways held in the shared flow data, then hands control
 * to the next flow in the chain.
 */
package org.fenlario.baremetal2.gateway.allocator;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayConstant;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayInventory;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class DefaultGatewaySortFlow extends NoRollbackFlow {
    private static final CLogger logger = Utils.getLogger(DefaultGatewaySortFlow.class);
    @Override
    public void run(FlowTrigger trigger, Map data) {
        // The list is shuffled in place rather than copied, so later flows reading the same data
        // entry see the new order; it must be a modifiable list, and an empty list passes through
        // unchanged.
        List<BareMetal2GatewayInventory> candidates = (List<BareMetal2GatewayInventory>)
                data.get(BareMetal2GatewayConstant.AllocatorParams.CANDIDATES);

        // 对候选网关进行随机排序（shuffle）
        Collections.shuffle(candidates);

        // 继续流程链
        trigger.next();
    }
}
