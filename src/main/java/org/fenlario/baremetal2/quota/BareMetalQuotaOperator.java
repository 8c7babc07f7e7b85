/*
 * Enforces and reports the per-account "baremetal2.num" quota for bare metal instances. checkQuota
 * routes creation and ownership-change API messages to overloaded check methods. Each one reads
 * the account's current usage from BareMetal2InstanceQuotaUtil, fills a QuotaUtil.QuotaCompareInfo
 * with a request of one instance, and hands it to QuotaUtil.CheckQuota. getQuotaUsageByAccount
 * reports the same usage figure, and checkBareMetal2InstanceQuota offers the creation check to
 * callers outside the message path.
 */
package org.fenlario.baremetal2.quota;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.transaction.annotation.Transactional;
import org.fenlario.baremetal2.instance.APICreateBareMetal2InstanceMsg;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO_;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.errorcode.ErrorFacade;
import org.fenlario.header.identity.APIChangeResourceOwnerMsg;
import org.fenlario.header.identity.AccountType;
import org.fenlario.header.identity.Quota;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.NeedQuotaCheckMessage;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vm.VmInstanceVO;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.identity.QuotaUtil;
import org.fenlario.license.AddOnModuleType;
import org.fenlario.license.LicenseManager;
import org.fenlario.utils.CollectionDSL;

/**
 * With preConstruction set, Spring injects the fields below by type even into instances built with
 * new, before the constructor body runs.
 */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class BareMetalQuotaOperator implements Quota.QuotaOperator {
    @Autowired
    DatabaseFacade dbf;
    @Autowired
    ErrorFacade errf;
    @Autowired
    protected LicenseManager licMgr;

    @Override
    public void checkQuota(APIMessage msg, Map<String, Quota.QuotaPair> pairs) {
        // System admin callers skip every bare metal quota check.
        AccountType type = new QuotaUtil().getAccountType(msg.getSession().getAccountUuid());
        if (type == AccountType.SystemAdmin) {
            return;
        }

        // Only these two message types are checked; any other APIMessage passes through without a
        // quota comparison.
        if(msg instanceof APICreateBareMetal2InstanceMsg) {
            check((APICreateBareMetal2InstanceMsg) msg, pairs);
        } else if (msg instanceof APIChangeResourceOwnerMsg) {
            check((APIChangeResourceOwnerMsg) msg, pairs);
        }
    }

    private void check(APICreateBareMetal2InstanceMsg msg, Map<String, Quota.QuotaPair> pairs) {
        String currentAccountUuid = msg.getSession().getAccountUuid();
        // Both accounts come from the session, so the caller's own usage is compared against its
        // own limit.
        String resourceTargetOwnerAccountUuid = msg.getSession().getAccountUuid();

        BareMetal2InstanceQuotaUtil.BareMetal2InstanceQuota bareMetal2InstanceQuota = new BareMetal2InstanceQuotaUtil().getBareMetal2InstanceQuota(currentAccountUuid);
        // Precondition: pairs must hold a "baremetal2.num" entry, or getValue is called on null
        // and throws NullPointerException.
        long numQuota = pairs.get("baremetal2.num").getValue();

        // Each creation message asks for exactly one instance; with a limit of 5 and 4 in use, the
        // compare info records used 4 and request 1 against 5.
        long askedNum = 1;

        QuotaUtil.QuotaCompareInfo quotaCompareInfo = new QuotaUtil.QuotaCompareInfo();
        quotaCompareInfo.currentAccountUuid = currentAccountUuid;
        quotaCompareInfo.resourceTargetOwnerAccountUuid = resourceTargetOwnerAccountUuid;
        quotaCompareInfo.quotaName = "baremetal2.num";
        quotaCompareInfo.quotaValue = numQuota;
        quotaCompareInfo.currentUsed = bareMetal2InstanceQuota.usedNum;
        quotaCompareInfo.request = askedNum;
        new QuotaUtil().CheckQuota(quotaCompareInfo);
    }

    private void check(APIChangeResourceOwnerMsg msg, Map<String, Quota.QuotaPair> pairs) {
        /* currentAccountUuid is the account which is making the API call */
        String currentAccountUuid = msg.getSession().getAccountUuid();
        /* accountUuid is the account the resource is being transferred to */
        String resourceTargetOwnerAccountUuid = msg.getAccountUuid();

        // A transfer to an admin account is not limited.
        boolean isAdminAccount = new QuotaUtil().isAdminAccount(resourceTargetOwnerAccountUuid);
        if (isAdminAccount) {
             return;
        }
        // Bare metal instances are registered under the VmInstanceVO resource type, so the bare
        // metal row is looked up by the same uuid.
        String resType = new QuotaUtil().getResourceType(msg.getResourceUuid());
        if (resType.equals(VmInstanceVO.class.getSimpleName())) {
            BareMetal2InstanceVO bareMetal2InstanceVO = dbf.findByUuid(msg.getResourceUuid(), BareMetal2InstanceVO.class);

            // A VM resource with no bare metal row is an ordinary VM and is not counted here.
            if(bareMetal2InstanceVO == null) {
                return;
            }
                // Only Running, Paused and Stopped instances are counted against the receiving
                // account; a transfer in any other state goes unchecked.
                if((bareMetal2InstanceVO.getState().equals(VmInstanceState.Running) ||
                        bareMetal2InstanceVO.getState().equals(VmInstanceState.Paused) ||
                        bareMetal2InstanceVO.getState().equals(VmInstanceState.Stopped))) {
                    checkBareMetal2InstanceQuotaForChangeResourceOwner(bareMetal2InstanceVO.getUuid(), resourceTargetOwnerAccountUuid, currentAccountUuid, pairs);
            }
        }
    }


    private void checkBareMetal2InstanceQuotaForChangeResourceOwner(String uuid, String resourceTargetOwnerAccountUuid, String currentAccountUuid, Map<String, Quota.QuotaPair> pairs) {
        long numQuota = pairs.get("baremetal2.num").getValue();

        // Usage is read for the receiving account, not the caller, because that account's count
        // grows by one after the transfer.
        BareMetal2InstanceQuotaUtil.BareMetal2InstanceQuota quotaUsed = new BareMetal2InstanceQuotaUtil().getBareMetal2InstanceQuota(resourceTargetOwnerAccountUuid);

        QuotaUtil.QuotaCompareInfo quotaCompareInfo = new QuotaUtil.QuotaCompareInfo();
        quotaCompareInfo.currentAccountUuid = currentAccountUuid;
        quotaCompareInfo.resourceTargetOwnerAccountUuid = resourceTargetOwnerAccountUuid;
        quotaCompareInfo.quotaName = "baremetal2.num";
        quotaCompareInfo.quotaValue = numQuota;
        quotaCompareInfo.currentUsed = quotaUsed.usedNum;
        // A transfer moves exactly one instance, so the request is 1 whatever the instance's size.
        quotaCompareInfo.request = 1;
        new QuotaUtil().CheckQuota(quotaCompareInfo);
    }

    /**
     * Messages that only implement NeedQuotaCheckMessage get no bare metal check.
     */
    @Override
    public void checkQuota(NeedQuotaCheckMessage msg, Map<String, Quota.QuotaPair> pairs) {

    }

    @Override
    public List<Quota.QuotaUsage> getQuotaUsageByAccount(String accountUuid) {
        List<Quota.QuotaUsage> usages = new ArrayList<>();

        // A non-null result from the add-on availability check yields an empty usage list instead
        // of a count.
        if (licMgr.checkAddonAvailability(AddOnModuleType.ElasticBaremetal.name) != null) {
            return usages;
        }

        BareMetal2InstanceQuotaUtil bareMetal2InstanceQuotaUtil = new BareMetal2InstanceQuotaUtil();
        BareMetal2InstanceQuotaUtil.BareMetal2InstanceQuota quota = bareMetal2InstanceQuotaUtil.getBareMetal2InstanceQuota(accountUuid);

        Quota.QuotaUsage u = new Quota.QuotaUsage();
        u.setName("baremetal2.num");
        u.setUsed(quota.usedNum);
        usages.add(u);
        // The caller gets a fresh single-element list holding u.
        return CollectionDSL.list(u);
    }

    /**
     * Callable outside the API message flow. It runs read-only because it only queries the
     * database.
     */
    @Transactional(readOnly = true)
    public void checkBareMetal2InstanceQuota(String currentAccountUuid, String resourceTargetOwnerAccountUuid, String bareMetal2InstanceUuid, Map<String, Quota.QuotaPair> pairs) {
        // instances that already have a gateway are not checked again
        if (Q.New(BareMetal2InstanceVO.class).eq(ResourceVO_.uuid, bareMetal2InstanceUuid).notNull(BareMetal2InstanceVO_.gatewayUuid).isExists()){
            // An instance row whose gatewayUuid is set ends the method before any quota
            // comparison.
            return;
        }

        // Usage is counted for currentAccountUuid, while resourceTargetOwnerAccountUuid is only
        // passed through in the compare info.
        BareMetal2InstanceQuotaUtil.BareMetal2InstanceQuota bareMetal2InstanceQuota = new BareMetal2InstanceQuotaUtil().getBareMetal2InstanceQuota(currentAccountUuid);
        long numQuota = pairs.get("baremetal2.num").getValue();

        // As with the creation message, one instance is requested per call.
        long askedNum = 1;
        QuotaUtil.QuotaCompareInfo quotaCompareInfo = new QuotaUtil.QuotaCompareInfo();
        quotaCompareInfo.currentAccountUuid = currentAccountUuid;
        quotaCompareInfo.resourceTargetOwnerAccountUuid = resourceTargetOwnerAccountUuid;
        quotaCompareInfo.quotaName = "baremetal2.num";
        quotaCompareInfo.quotaValue = numQuota;
        quotaCompareInfo.currentUsed = bareMetal2InstanceQuota.usedNum;
        quotaCompareInfo.request = askedNum;
        new QuotaUtil().CheckQuota(quotaCompareInfo);
    }
}
