// Stand-in for the host server's cluster service "cluster": creates clusters through the ClusterFactory of their type.
package org.fenlario.compute.cluster;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.AbstractService;
import org.fenlario.header.cluster.APICreateClusterEvent;
import org.fenlario.header.cluster.APICreateClusterMsg;
import org.fenlario.header.cluster.ClusterConstant;
import org.fenlario.header.cluster.ClusterFactory;
import org.fenlario.header.cluster.ClusterInventory;
import org.fenlario.header.cluster.ClusterState;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.errorcode.SysErrors;
import org.fenlario.header.exception.CloudRuntimeException;
import org.fenlario.header.message.Message;
import org.fenlario.header.zone.ZoneVO;

public class ClusterManagerImpl extends AbstractService {
    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private PluginRegistry pluginRgty;

    private final Map<String, ClusterFactory> factories = new HashMap<>();

    @Override
    public String getId() {
        return bus.makeLocalServiceId(ClusterConstant.SERVICE_ID);
    }

    @Override
    public boolean start() {
        for (ClusterFactory factory : pluginRgty.getExtensionList(ClusterFactory.class)) {
            ClusterFactory old = factories.put(factory.getType().toString(), factory);
            if (old != null) {
                throw new CloudRuntimeException(String.format("two cluster factories have the type %s: %s and %s",
                        factory.getType(), old.getClass().getName(), factory.getClass().getName()));
            }
        }
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    /**
     * Only cluster creation is answered in this stub. The public cluster service also handles
     * further cluster requests, such as deletion, through its cluster objects; here those go to
     * dealWithUnknownMessage.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof APICreateClusterMsg) {
            handle((APICreateClusterMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    /**
     * The cluster type names the factory; without a type, the hypervisor type does.
     */
    private void handle(APICreateClusterMsg msg) {
        APICreateClusterEvent evt = new APICreateClusterEvent(msg.getId());
        String type = StringUtils.isNotEmpty(msg.getType()) ? msg.getType() : msg.getHypervisorType();
        ClusterFactory factory = factories.get(type);
        if (factory == null) {
            evt.setError(Platform.argerr("no cluster factory for cluster type %s", type));
            bus.publish(evt);
            return;
        }
        if (!dbf.isExist(msg.getZoneUuid(), ZoneVO.class)) {
            evt.setError(Platform.err(SysErrors.RESOURCE_NOT_FOUND, "zone[uuid:%s] does not exist", msg.getZoneUuid()));
            bus.publish(evt);
            return;
        }

        ClusterVO vo = new ClusterVO();
        vo.setUuid(msg.getResourceUuid() != null ? msg.getResourceUuid() : Platform.getUuid());
        vo.setName(msg.getClusterName());
        vo.setDescription(msg.getDescription());
        vo.setZoneUuid(msg.getZoneUuid());
        vo.setHypervisorType(msg.getHypervisorType());
        vo.setType(type);
        vo.setArchitecture(msg.getArchitecture());
        vo.setState(ClusterState.Enabled);
        vo = dbf.persistAndRefresh(vo);
        try {
            vo = factory.createCluster(vo, msg);
        } catch (RuntimeException e) {
            dbf.removeByPrimaryKey(vo.getUuid(), ClusterVO.class);
            throw e;
        }

        evt.setInventory(ClusterInventory.valueOf(vo));
        bus.publish(evt);
    }
}
