// Stand-in for the host server's quota check of API messages: a message that a module's quota
// counts adds one to that quota for its owner account, and is refused when that passes the limit.
package org.fenlario.identity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.GlobalApiMessageInterceptor;
import org.fenlario.header.identity.APIChangeResourceOwnerMsg;
import org.fenlario.header.identity.Quota;
import org.fenlario.header.identity.ReportQuotaExtensionPoint;
import org.fenlario.header.identity.quota.QuotaDefinition;
import org.fenlario.header.identity.quota.QuotaMessageHandler;
import org.fenlario.header.message.APIMessage;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public class QuotaApiInterceptor implements GlobalApiMessageInterceptor {
    @Autowired
    private PluginRegistry pluginRgty;
    @Autowired
    private ApplicationContext applicationContext;

    private List<Quota> quotas() {
        List<Quota> quotas = new ArrayList<>();
        for (ReportQuotaExtensionPoint ext : pluginRgty.getExtensionList(ReportQuotaExtensionPoint.class)) {
            quotas.addAll(ext.reportQuota());
        }
        return quotas;
    }

    @Override
    public List<Class> getMessageClassToIntercept() {
        List<Class> classes = new ArrayList<>();
        for (Quota quota : quotas()) {
            for (QuotaMessageHandler handler : quota.getQuotaMessageCheckers()) {
                classes.add(handler.getMessageClass());
            }
        }
        return classes;
    }

    @Override
    public APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException {
        // a message without a session has no account to count against
        if (msg.getSession() == null) {
            return msg;
        }
        QuotaUtil util = new QuotaUtil();
        String accountUuid = msg instanceof APIChangeResourceOwnerMsg ?
                ((APIChangeResourceOwnerMsg) msg).getAccountUuid() : msg.getSession().getAccountUuid();
        if (util.isAdminAccount(msg.getSession().getAccountUuid()) || util.isAdminAccount(accountUuid)) {
            return msg;
        }

        Map<String, Quota.QuotaPair> pairs = null;
        for (Quota quota : quotas()) {
            for (QuotaMessageHandler handler : quota.getQuotaMessageCheckers()) {
                if (!handler.getMessageClass().isInstance(msg) || !handler.conditionsHold(msg)) {
                    continue;
                }
                for (String name : handler.getCounterQuotaNames()) {
                    QuotaDefinition def = findDefinition(name);
                    // the definitions are @Configurable objects made with new
                    applicationContext.getAutowireCapableBeanFactory().autowireBean(def);
                    Long used = def.getQuotaUsage(accountUuid);
                    // a quota that cannot count its usage does not limit
                    if (used == null) {
                        continue;
                    }
                    if (pairs == null) {
                        pairs = util.makeQuotaPairs(accountUuid);
                    }
                    QuotaUtil.QuotaCompareInfo info = new QuotaUtil.QuotaCompareInfo();
                    info.currentAccountUuid = msg.getSession().getAccountUuid();
                    info.resourceTargetOwnerAccountUuid = accountUuid;
                    info.quotaName = name;
                    info.quotaValue = pairs.get(name).getValue();
                    info.currentUsed = used;
                    info.request = 1;
                    util.CheckQuota(info);
                }
            }
        }
        return msg;
    }

    private QuotaDefinition findDefinition(String name) {
        for (Quota quota : quotas()) {
            for (QuotaDefinition def : quota.getQuotaDefinitions()) {
                if (def.getName().equals(name)) {
                    return def;
                }
            }
        }
        throw new IllegalStateException(String.format("no quota definition named %s", name));
    }
}
