// Stand-in for the host server's request to give a resource to another account.
package org.fenlario.header.identity;

import org.fenlario.header.message.APIMessage;

public class APIChangeResourceOwnerMsg extends APIMessage {
    private String accountUuid;
    private String resourceUuid;

    public String getAccountUuid() {
        return accountUuid;
    }

    public String getResourceUuid() {
        return resourceUuid;
    }
}
