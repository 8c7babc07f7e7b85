// Stand-in for the host server's service: a component that the bus delivers the messages of its id to.
package org.fenlario.header;

import org.fenlario.header.message.Message;

public interface Service extends Component {
    String getId();

    void handleMessage(Message msg);
}
