// Stand-in for the host server's session of an API caller: the session uuid, its account and user.
package org.fenlario.header.identity;

import java.io.Serializable;

public class SessionInventory implements Serializable {
    private String uuid;
    private String accountUuid;
    private String userUuid;

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
