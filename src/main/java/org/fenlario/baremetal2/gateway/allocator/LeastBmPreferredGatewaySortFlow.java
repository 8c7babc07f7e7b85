/*
 * Reorders the candidate gateways so that those hosting the fewest bare metal instances come
 * first. run() maps each candidate uuid to its inventory, gets a sorted uuid list from
 * findLeastBmGateway, then refills the same candidate list in that order before moving the chain
 * on.
 */
package org.fenlario.baremetal2.gateway.allocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.Tuple;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.transaction.annotation.Transactional;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayConstant;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayInventory;
import org.fenlario.core.db.SQL;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.host.HostInventory;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class LeastBmPreferredGatewaySortFlow extends NoRollbackFlow {

    private static final CLogger logger = Utils.getLogger(LeastBmPreferredGatewaySortFlow.class);

    @Transactional(readOnly = true)
    private List<String> findLeastBmGateway(List<String> gatewayUuids) {
        String sql = "select gateway.uuid, count(bm.uuid) as cnt from BareMetal2GatewayVO gateway " +
                "Left Join BareMetal2InstanceVO bm on gateway.uuid = bm.gatewayUuid " +
                "where gateway.uuid in (:gatewayUuids) " +
                "group by gateway.uuid " +
                "order by cnt";
        List<Tuple> tuples = SQL.New(sql, Tuple.class)
                .param("gatewayUuids", gatewayUuids)
                .list();
        Map<Long, List<String>> resultMap = new HashMap<>();
        tuples.forEach(tuple -> {
            resultMap.computeIfAbsent(tuple.get(1, Long.class),
                    k -> new ArrayList<>()).add(tuple.get(0, String.class));
        });

        // The keys are sorted here because a HashMap does not keep the order by count that the
        // query returned.
        Long[] keys = resultMap.keySet().toArray(new Long[0]);
        Arrays.sort(keys);

        List<String> result = new ArrayList<>();

        for (long key : keys) {
            Iterator<String> iterator = gatewayUuids.iterator();
            while (iterator.hasNext()) {
                String gatewayUuid = iterator.next();
                if (resultMap.get(key).contains(gatewayUuid)) {
                    result.add(gatewayUuid);
                    iterator.remove();
                }
            }
        }
        result.addAll(gatewayUuids);
        return result;
    }


    @Override
    public void run(FlowTrigger trigger, Map data) {
        List<BareMetal2GatewayInventory> candidates = (List<BareMetal2GatewayInventory>)
                data.get(BareMetal2GatewayConstant.AllocatorParams.CANDIDATES);
        // Collectors.toMap throws an IllegalStateException if two candidates share a uuid.
        Map<String, BareMetal2GatewayInventory> candidateMap = candidates.stream().collect(Collectors.toMap(BareMetal2GatewayInventory::getUuid, candidate -> candidate));

        List<String> sortedGatewayUuids = findLeastBmGateway(candidates.stream().map(HostInventory::getUuid).collect(Collectors.toList()));
        candidates.clear();
        sortedGatewayUuids.forEach(gatewayUuid -> candidates.add(candidateMap.get(gatewayUuid)));

        trigger.next();
    }
}
