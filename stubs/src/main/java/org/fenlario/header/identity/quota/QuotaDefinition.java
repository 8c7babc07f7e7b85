// Stand-in for the host server's definition of one quota: its name, default limit and an account's usage.
package org.fenlario.header.identity.quota;

public interface QuotaDefinition {
    String getName();

    Long getDefaultValue();

    Long getQuotaUsage(String accountUuid);
}
