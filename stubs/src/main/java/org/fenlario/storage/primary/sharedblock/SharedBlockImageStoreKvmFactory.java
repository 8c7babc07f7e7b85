// Stand-in for the host server's shared block image store connect step of a hypervisor type: a host
// that connects in a cluster with shared block primary storage must reach it, which the stand-in
// cannot do; in any other cluster there is nothing to connect.
package org.fenlario.storage.primary.sharedblock;

import java.util.List;
import java.util.Map;

import org.fenlario.core.db.SQL;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.kvm.KVMHostConnectExtensionPoint;
import org.fenlario.kvm.KVMHostConnectedContext;

import static org.fenlario.core.Platform.operr;

public class SharedBlockImageStoreKvmFactory implements KVMHostConnectExtensionPoint {
    public static final String SHARED_BLOCK_TYPE = "SharedBlock";

    public String getHypervisorType() {
        return "KVM";
    }

    @Override
    public Flow createKvmHostConnectingFlow(KVMHostConnectedContext context) {
        return new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                List<String> psUuids = SQL.New("select ref.primaryStorageUuid from PrimaryStorageClusterRefVO ref, PrimaryStorageVO ps" +
                        " where ref.primaryStorageUuid = ps.uuid and ps.type = :type and ref.clusterUuid = :clusterUuid")
                        .param("type", SHARED_BLOCK_TYPE)
                        .param("clusterUuid", context.getInventory().getClusterUuid())
                        .list();
                if (!psUuids.isEmpty()) {
                    trigger.fail(operr("host[uuid:%s] cannot reach the shared block primary storages %s",
                            context.getInventory().getUuid(), psUuids));
                    return;
                }
                trigger.next();
            }
        };
    }
}
