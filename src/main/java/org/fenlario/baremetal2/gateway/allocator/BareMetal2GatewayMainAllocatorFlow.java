/*
 * Flow step that reads the spec from the shared data map, queries gateway rows that are enabled
 * and connected and match the spec's optional filters, and stores them as inventories under
 * CANDIDATES for later steps. It runs inside a flow chain with no rollback.
 */
package org.fenlario.baremetal2.gateway.allocator;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayConstant;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayInventory;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostState;
import org.fenlario.header.host.HostStatus;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class BareMetal2GatewayMainAllocatorFlow extends NoRollbackFlow {
    private static final CLogger logger = Utils.getLogger(BareMetal2GatewayMainAllocatorFlow.class);

    @Autowired
    protected DatabaseFacade dbf;

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // The spec must already be in the data map under SPEC; a missing entry leaves spec null
        // and the next getter throws.
        BareMetal2GatewayAllocatorSpec spec = (BareMetal2GatewayAllocatorSpec) data.get(BareMetal2GatewayConstant.AllocatorParams.SPEC);

        // only enabled and connected gateways are candidates
        Q query = Q.New(BareMetal2GatewayVO.class)
                .eq(HostAO_.state, HostState.Enabled)
                .eq(HostAO_.status, HostStatus.Connected);
        // Each filter below is added only when set, and all filters are combined, so every one
        // must match.
        if (CollectionUtils.isNotEmpty(spec.getAvoidGatewayUuids())) {
            query = query.notIn(ResourceVO_.uuid, spec.getAvoidGatewayUuids());
        }
        // Example: avoid [g1] with required gateway g1 matches no row, so the query below returns
        // an empty list.
        if (spec.getRequiredGatewayUuid() != null) {
            query = query.eq(ResourceVO_.uuid, spec.getRequiredGatewayUuid());
        }
        // Matches a gateway in any of the listed clusters.
        if (CollectionUtils.isNotEmpty(spec.getRequiredClusterUuids())) {
            query = query.in(HostAO_.clusterUuid, spec.getRequiredClusterUuids());
        }
        if (spec.getRequiredZoneUuid() != null) {
            query = query.eq(HostAO_.zoneUuid, spec.getRequiredZoneUuid());
        }

        List<BareMetal2GatewayVO> result = query.list();
        // An empty result ends the step by throwing, so trigger.next is never called and no
        // CANDIDATES entry is written.
        if (result.isEmpty()) {
            throw new OperationFailureException(Platform.operr("no available baremetal2 gateway found"));
        }
        logger.debug(String.format("after BareMetal2GatewayMainAllocatorFlow there are %d candidates left", result.size()));
        // Converts rows to inventories so later steps work on plain copies, not entity objects.
        data.put(BareMetal2GatewayConstant.AllocatorParams.CANDIDATES, BareMetal2GatewayInventory.valueOf2(result));
        trigger.next();
    }
}
