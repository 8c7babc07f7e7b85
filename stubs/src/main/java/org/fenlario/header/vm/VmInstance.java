// Stand-in for the host server's VM object: the handler of one VM's messages.
package org.fenlario.header.vm;

import org.fenlario.header.message.Message;

public interface VmInstance {
    void handleMessage(Message msg);
}
