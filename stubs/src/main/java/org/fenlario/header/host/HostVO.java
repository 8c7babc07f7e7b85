// Stand-in for the host server's host table; KVM hosts and gateways extend it in joined tables.
package org.fenlario.header.host;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table
public class HostVO extends HostAO {
    public HostVO() {
    }

    public HostVO(HostVO other) {
        super(other);
    }
}
