// Stand-in for the host server's audit hook of an API message that acts on several resources.
package org.fenlario.header.other;

import java.util.List;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;

public interface APIMultiAuditor {
    List<APIAuditor.Result> multiAudit(APIMessage msg, APIEvent rsp);
}
