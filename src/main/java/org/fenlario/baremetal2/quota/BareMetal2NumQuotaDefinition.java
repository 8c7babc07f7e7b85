/*
 * Defines the baremetal2 instance-number quota by giving its name, its default limit from global
 * config and an account's current usage. Usage comes from the same count query the quota util
 * runs, but only when the add-on license check returns null.
 */
package org.fenlario.baremetal2.quota;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.core.db.SQL;
import org.fenlario.header.identity.quota.QuotaDefinition;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vm.VmInstanceVO;
import org.fenlario.license.AddOnModuleType;
import org.fenlario.license.LicenseManager;

import static org.fenlario.utils.CollectionDSL.list;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class BareMetal2NumQuotaDefinition implements QuotaDefinition {
    @Autowired
    private LicenseManager licMgr;

    @Override
    public String getName() {
        return BareMetal2InstanceQuotaConstant.BAREMETAL2_INSTANCE_NUM;
    }

    @Override
    public Long getDefaultValue() {
        // The default is the global config's declared default, read as a Long.
        return BareMetal2InstanceQuotaGlobalConfig.BAREMETAL2_INSTANCE_NUM.defaultValue(Long.class);
    }

    @Override
    public Long getQuotaUsage(String accountUuid) {
        // A non-null result from the ElasticBaremetal add-on check makes this method report no
        // usage at all (null) rather than zero.
        if (licMgr.checkAddonAvailability(AddOnModuleType.ElasticBaremetal.name) != null) {
            return null;
        }

        String getBareMetalInstanceTotalNumSQL = "select count(vm) from VmInstanceVO vm, AccountResourceRefVO ref, BareMetal2InstanceVO bm where vm.uuid = ref.resourceUuid" +
                " and ref.accountUuid = :auuid and ref.resourceType = :rtype and vm.state not in (:states) and vm.type = :vmtype and bm.uuid = ref.resourceUuid and bm.gatewayUuid is not null";
        // Destroyed, gateway-less and non-baremetal2 instances are left out of the count, just as
        // in the quota util.
        Long used = SQL.New(getBareMetalInstanceTotalNumSQL, Long.class)
                .param("auuid", accountUuid)
                .param("rtype", VmInstanceVO.class.getSimpleName())
                .param("states", list(VmInstanceState.Destroyed))
                .param("vmtype", "baremetal2").find();

        // A null query result is reported as zero usage.
        return used == null ? 0L : used;
    }
}
