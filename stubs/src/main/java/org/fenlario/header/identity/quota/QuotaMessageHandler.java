// Stand-in for the host server's rule that an API message adds one to some quotas, when its conditions hold.
package org.fenlario.header.identity.quota;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.fenlario.header.message.Message;

public class QuotaMessageHandler {
    private final Class<? extends Message> messageClass;
    private final List<Predicate<Message>> checkConditions = new ArrayList<>();
    private final List<String> counterQuotaNames = new ArrayList<>();

    public QuotaMessageHandler(Class<? extends Message> messageClass) {
        this.messageClass = messageClass;
    }

    public QuotaMessageHandler addCheckCondition(Predicate<Message> condition) {
        checkConditions.add(condition);
        return this;
    }

    public QuotaMessageHandler addCounterQuota(String quotaName) {
        counterQuotaNames.add(quotaName);
        return this;
    }

    public Class<? extends Message> getMessageClass() {
        return messageClass;
    }

    public boolean conditionsHold(Message msg) {
        for (Predicate<Message> c : checkConditions) {
            if (!c.test(msg)) {
                return false;
            }
        }
        return true;
    }

    public List<String> getCounterQuotaNames() {
        return counterQuotaNames;
    }
}
