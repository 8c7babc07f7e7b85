// Stand-in for the host server's quota helpers: account kinds, limits and the over-quota check.
package org.fenlario.identity;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.identity.AccountConstant;
import org.fenlario.header.identity.AccountResourceRefVO;
import org.fenlario.header.identity.AccountResourceRefVO_;
import org.fenlario.header.identity.AccountType;
import org.fenlario.header.identity.IdentityErrors;
import org.fenlario.header.identity.Quota;
import org.fenlario.header.identity.QuotaVO;
import org.fenlario.header.identity.QuotaVO_;
import org.fenlario.header.identity.ReportQuotaExtensionPoint;
import org.fenlario.header.identity.quota.QuotaDefinition;

public class QuotaUtil {
    public static class QuotaCompareInfo {
        public String currentAccountUuid;
        public String resourceTargetOwnerAccountUuid;
        public String quotaName;
        public long quotaValue;
        public long currentUsed;
        public long request;
    }

    public AccountType getAccountType(String accountUuid) {
        return AccountConstant.isAdminPermission(accountUuid) ? AccountType.SystemAdmin : AccountType.Normal;
    }

    public boolean isAdminAccount(String accountUuid) {
        return getAccountType(accountUuid) == AccountType.SystemAdmin;
    }

    public String getResourceType(String resourceUuid) {
        return Q.New(AccountResourceRefVO.class).eq(AccountResourceRefVO_.resourceUuid, resourceUuid)
                .select(AccountResourceRefVO_.resourceType).findValue();
    }

    public void CheckQuota(QuotaCompareInfo info) {
        if (info.currentUsed + info.request > info.quotaValue) {
            throw new ApiMessageInterceptionException(Platform.err(IdentityErrors.QUOTA_EXCEEDING,
                    "quota exceeding. The resource owner(or target resource owner) account[uuid: %s] exceeds a quota[name: %s, value: %s], Current used:%s, Request:%s",
                    info.resourceTargetOwnerAccountUuid, info.quotaName, info.quotaValue, info.currentUsed, info.request));
        }
    }

    /**
     * The limit of every defined quota for the account: its QuotaVO row, else the quota's default.
     */
    public Map<String, Quota.QuotaPair> makeQuotaPairs(String accountUuid) {
        Map<String, Quota.QuotaPair> pairs = new HashMap<>();
        for (ReportQuotaExtensionPoint ext : Platform.getApplicationContext().getBeansOfType(ReportQuotaExtensionPoint.class).values()) {
            for (Quota quota : ext.reportQuota()) {
                for (QuotaDefinition def : quota.getQuotaDefinitions()) {
                    Long value = Q.New(QuotaVO.class).eq(QuotaVO_.identityUuid, accountUuid)
                            .eq(QuotaVO_.name, def.getName()).select(QuotaVO_.value).findValue();
                    if (value == null) {
                        value = def.getDefaultValue();
                    }
                    // a quota with neither a limit of the account nor a default has no pair
                    if (value == null) {
                        continue;
                    }
                    Quota.QuotaPair pair = new Quota.QuotaPair();
                    pair.setName(def.getName());
                    pair.setValue(value);
                    pairs.put(def.getName(), pair);
                }
            }
        }
        return pairs;
    }
}
