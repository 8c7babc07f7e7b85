// Stand-in for the host server's answer to APIChangeResourceOwnerMsg.
package org.fenlario.header.identity;

import org.fenlario.header.message.APIEvent;

public class APIChangeResourceOwnerEvent extends APIEvent {
    public APIChangeResourceOwnerEvent() {
    }

    public APIChangeResourceOwnerEvent(String apiId) {
        super(apiId);
    }
}
