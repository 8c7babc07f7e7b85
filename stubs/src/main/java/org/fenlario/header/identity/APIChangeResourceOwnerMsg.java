// Stand-in for the host server's request to give a resource to another account.
package org.fenlario.header.identity;

import org.fenlario.header.message.APIMessage;

public class APIChangeResourceOwnerMsg extends APIMessage {
    private String accountUuid;
    private String resourceUuid;

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }
}
