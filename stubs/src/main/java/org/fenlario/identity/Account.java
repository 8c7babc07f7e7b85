// Stand-in for the host server's account helpers.
package org.fenlario.identity;

import org.fenlario.core.db.Q;
import org.fenlario.header.identity.AccountResourceRefVO;
import org.fenlario.header.identity.AccountResourceRefVO_;

public class Account {
    public static String getAccountUuidOfResource(String resourceUuid) {
        return Q.New(AccountResourceRefVO.class).eq(AccountResourceRefVO_.resourceUuid, resourceUuid)
                .select(AccountResourceRefVO_.accountUuid).findValue();
    }
}
