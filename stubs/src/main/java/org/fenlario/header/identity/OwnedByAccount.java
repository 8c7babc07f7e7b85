// Stand-in for the host server's mark of a resource owned by an account; on persist the owner is
// recorded in AccountResourceRefVO.
package org.fenlario.header.identity;

public interface OwnedByAccount {
    String getAccountUuid();

    void setAccountUuid(String accountUuid);
}
