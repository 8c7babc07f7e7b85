/*
 * Orders the candidate gateways for a bare metal instance so that the gateway it used last, if it
 * is still a candidate, comes first and the rest stay in random order. The candidate list and the
 * allocation spec are read from the shared flow data, the list is rearranged in place, and control
 * moves on to the next flow on every path.
 */
package org.fenlario.baremetal2.gateway.allocator;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayConstant;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayInventory;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO_;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class LastGatewayPreferredSortFlow extends NoRollbackFlow {

    private static final CLogger logger = Utils.getLogger(LastGatewayPreferredSortFlow.class);


    @Override
    public void run(FlowTrigger trigger, Map data) {
        List<BareMetal2GatewayInventory> gateways = (List<BareMetal2GatewayInventory>)
                data.get(BareMetal2GatewayConstant.AllocatorParams.CANDIDATES);
        // Shuffling happens first, so the order stays random both when the instance has no
        // recorded gateway and when that gateway is no longer a candidate.
        Collections.shuffle(gateways);

        BareMetal2GatewayAllocatorSpec spec = (BareMetal2GatewayAllocatorSpec) data.get(BareMetal2GatewayConstant.AllocatorParams.SPEC);
        String instanceUuid = spec.getBareMetal2InstanceUuid();

        //获取裸机实例上次使用的网关UUID
        String lastGatewayUuid = Q.New(BareMetal2InstanceVO.class)
                .eq(ResourceVO_.uuid, instanceUuid)
                .select(BareMetal2InstanceVO_.lastGatewayUuid).findValue();

        if (lastGatewayUuid == null) {
            trigger.next();
            return;
        }

        Optional<BareMetal2GatewayInventory> lastGatewayOp = gateways.stream().filter(vo -> vo.getUuid().equals(lastGatewayUuid)).findAny();
        if (!lastGatewayOp.isPresent()) {
            trigger.next();
            return;
        }

        BareMetal2GatewayInventory lastGateway = lastGatewayOp.get();

        // Example: shuffled [B, A, C] with last gateway A becomes [A, B, C]; remove drops only the
        // first element equal to A.
        gateways.remove(lastGateway);
        gateways.add(0, lastGateway);

        trigger.next();
    }
}
