/*
 * Counts how many live baremetal2 instances an account owns, inside a read-only transaction, and
 * returns that count wrapped in a small result object.
 */
package org.fenlario.baremetal2.quota;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.transaction.annotation.Transactional;
import org.fenlario.core.db.SQL;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vm.VmInstanceVO;

import static org.fenlario.utils.CollectionDSL.list;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class BareMetal2InstanceQuotaUtil {
    @Transactional(readOnly = true)
    public BareMetal2InstanceQuota getBareMetal2InstanceQuota(String accountUUid) {
        BareMetal2InstanceQuota quota = new BareMetal2InstanceQuota();
        // The anonymous batch can only assign to fields of a captured local, so the result object
        // is created first and filled when execute() runs scripts().
        new SQLBatch() {
            @Override
            protected void scripts() {
                // An instance counts only if the account's reference matches, it is not Destroyed,
                // its type is baremetal2 and its bare-metal record has a gateway; for example,
                // three owned instances, one Destroyed and one without a gateway, give 1.
                String getBareMetalInstanceTotalNumSQL = "select count(vm) from VmInstanceVO vm, AccountResourceRefVO ref, BareMetal2InstanceVO bm where vm.uuid = ref.resourceUuid" +
                        " and ref.accountUuid = :auuid and ref.resourceType = :rtype and vm.state not in (:states) and vm.type = :vmtype and bm.uuid = ref.resourceUuid and bm.gatewayUuid is not null";
                quota.usedNum = SQL.New(getBareMetalInstanceTotalNumSQL, Long.class)
                        .param("auuid", accountUUid)
                        .param("rtype", VmInstanceVO.class.getSimpleName())
                        .param("states", list(VmInstanceState.Destroyed))
                        .param("vmtype", "baremetal2").find();
            }
        }.execute();

        return quota;
    }

    public class BareMetal2InstanceQuota {
        public long usedNum;
    }
}
