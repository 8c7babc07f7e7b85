// Stand-in for the host server's APIDestroyVmInstanceEvent.
package org.fenlario.header.vm;

import org.fenlario.header.message.APIEvent;

public class APIDestroyVmInstanceEvent extends APIEvent {
    public APIDestroyVmInstanceEvent() {
    }

    public APIDestroyVmInstanceEvent(String apiId) {
        super(apiId);
    }
}
