// Stand-in for the host server's host object: the HostFactory returns one per host row, and the host service hands it the host's messages.
package org.fenlario.header.host;

import org.fenlario.header.message.Message;

public interface Host {
    void handleMessage(Message msg);
}
