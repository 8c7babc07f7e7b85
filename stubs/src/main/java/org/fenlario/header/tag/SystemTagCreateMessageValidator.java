// Stand-in for the host server's validator of the system tags of a create message.
package org.fenlario.header.tag;

import org.fenlario.header.message.APICreateMessage;

public interface SystemTagCreateMessageValidator {
    void validateSystemTagInCreateMessage(APICreateMessage msg);
}
