// Stand-in for the host server's quota report: the quotas a module defines and the API messages they limit.
package org.fenlario.header.identity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.fenlario.header.identity.quota.QuotaDefinition;
import org.fenlario.header.identity.quota.QuotaMessageHandler;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.NeedQuotaCheckMessage;

public class Quota {
    private final List<QuotaDefinition> quotaDefinitions = new ArrayList<>();
    private final List<QuotaMessageHandler> quotaMessageCheckers = new ArrayList<>();

    public interface QuotaOperator {
        void checkQuota(APIMessage msg, Map<String, QuotaPair> pairs);

        void checkQuota(NeedQuotaCheckMessage msg, Map<String, QuotaPair> pairs);

        List<QuotaUsage> getQuotaUsageByAccount(String accountUuid);
    }

    public static class QuotaPair {
        private String name;
        private long value;

        public void setName(String name) {
            this.name = name;
        }

        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            this.value = value;
        }
    }

    public static class QuotaUsage {
        private String name;
        private Long total;
        private Long used;

        public void setName(String name) {
            this.name = name;
        }

        public void setUsed(Long used) {
            this.used = used;
        }
    }

    public void defineQuota(QuotaDefinition definition) {
        quotaDefinitions.add(definition);
    }

    public void addQuotaMessageChecker(QuotaMessageHandler handler) {
        quotaMessageCheckers.add(handler);
    }

    public List<QuotaDefinition> getQuotaDefinitions() {
        return quotaDefinitions;
    }

    public List<QuotaMessageHandler> getQuotaMessageCheckers() {
        return quotaMessageCheckers;
    }
}
