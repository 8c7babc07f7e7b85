// Stand-in for the host server's IP range inventory, the context of an IP range cascade.
package org.fenlario.header.network.l3;

import java.io.Serializable;

public class IpRangeInventory implements Serializable {
    private String uuid;
    private String l3NetworkUuid;

    public String getUuid() {
        return uuid;
    }

    public String getL3NetworkUuid() {
        return l3NetworkUuid;
    }
}
