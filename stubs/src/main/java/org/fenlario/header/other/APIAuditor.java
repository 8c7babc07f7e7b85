// Stand-in for the host server's audit hook of an API message: names the resource it acted on.
package org.fenlario.header.other;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;

public interface APIAuditor {
    class Result {
        public String resourceUuid;
        public Class resourceType;

        public Result(String resourceUuid, Class resourceType) {
            this.resourceUuid = resourceUuid;
            this.resourceType = resourceType;
        }
    }

    Result audit(APIMessage msg, APIEvent rsp);
}
