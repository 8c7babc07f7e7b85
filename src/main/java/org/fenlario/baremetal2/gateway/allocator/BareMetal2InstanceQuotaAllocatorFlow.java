/*
 * Flow step that checks the baremetal2 instance quota of the instance owner before a gateway is
 * allocated. Admin accounts and instances with no owning account skip the check.
 */
package org.fenlario.baremetal2.gateway.allocator;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayConstant;
import org.fenlario.baremetal2.quota.BareMetalQuotaOperator;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.identity.AccountConstant;
import org.fenlario.identity.Account;
import org.fenlario.identity.QuotaUtil;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class BareMetal2InstanceQuotaAllocatorFlow extends NoRollbackFlow {
    @Override
    public void run(FlowTrigger trigger, Map data) {
        BareMetal2GatewayAllocatorSpec spec = (BareMetal2GatewayAllocatorSpec) data.get(BareMetal2GatewayConstant.AllocatorParams.SPEC);

        String bareMetal2InstanceUuid = spec.getBareMetal2InstanceUuid();

        // admin accounts are not subject to quota checks
        String accountUuid = Account.getAccountUuidOfResource(bareMetal2InstanceUuid);
        // A null owner skips the check rather than failing.
        if (accountUuid != null && !AccountConstant.isAdminPermission(accountUuid)) {
            // The owner is passed as both account arguments; a quota breach surfaces from this
            // call and stops the step before trigger.next.
            new BareMetalQuotaOperator().checkBareMetal2InstanceQuota(accountUuid, accountUuid, bareMetal2InstanceUuid, new QuotaUtil().makeQuotaPairs(accountUuid));
        }

        trigger.next();
    }
}
