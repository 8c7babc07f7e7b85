// Stand-in for the host server's host service "host": adds hosts through the HostFactory of the cluster's hypervisor type, and hands every HostMessage to the Host object that factory returns.
package org.fenlario.compute.host;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.AbstractService;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.errorcode.SysErrors;
import org.fenlario.header.exception.CloudRuntimeException;
import org.fenlario.header.host.APIAddHostEvent;
import org.fenlario.header.host.APIAddHostMsg;
import org.fenlario.header.host.ConnectHostMsg;
import org.fenlario.header.host.Host;
import org.fenlario.header.host.HostConstant;
import org.fenlario.header.host.HostDeletionMsg;
import org.fenlario.header.host.HostFactory;
import org.fenlario.header.host.HostMessage;
import org.fenlario.header.host.HostState;
import org.fenlario.header.host.HostStatus;
import org.fenlario.header.host.HostVO;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class HostManagerImpl extends AbstractService {
    private static final CLogger logger = Utils.getLogger(HostManagerImpl.class);

    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private PluginRegistry pluginRgty;

    private final Map<String, HostFactory> factories = new HashMap<>();

    @Override
    public String getId() {
        return bus.makeLocalServiceId(HostConstant.SERVICE_ID);
    }

    @Override
    public boolean start() {
        for (HostFactory factory : pluginRgty.getExtensionList(HostFactory.class)) {
            HostFactory old = factories.put(factory.getHypervisorType().toString(), factory);
            if (old != null) {
                throw new CloudRuntimeException(String.format("two host factories have the hypervisor type %s: %s and %s",
                        factory.getHypervisorType(), old.getClass().getName(), factory.getClass().getName()));
            }
        }
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    private HostFactory getHostFactory(String hypervisorType) {
        HostFactory factory = factories.get(hypervisorType);
        if (factory == null) {
            throw new CloudRuntimeException(String.format("no host factory for hypervisor type %s", hypervisorType));
        }
        return factory;
    }

    /**
     * Apart from adding hosts, this stub forwards only HostMessage instances. The public host
     * service also answers further API messages itself, such as the query for hypervisor types.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof APIAddHostMsg) {
            handle((APIAddHostMsg) msg);
        } else if (msg instanceof HostMessage) {
            passThrough((HostMessage) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void passThrough(HostMessage msg) {
        HostVO vo = dbf.findByUuid(msg.getHostUuid(), HostVO.class);
        if (vo == null) {
            bus.replyErrorByMessageType((Message) msg, Platform.err(SysErrors.RESOURCE_NOT_FOUND,
                    "host[uuid:%s] does not exist", msg.getHostUuid()));
            return;
        }

        HostFactory factory = getHostFactory(vo.getHypervisorType());
        Host host = Platform.New(() -> factory.getHost(vo));
        host.handleMessage((Message) msg);
    }

    /**
     * The factory stores the host, then the host connects; a host that fails to connect is
     * deleted again and the event carries the error.
     */
    private void handle(APIAddHostMsg msg) {
        APIAddHostEvent evt = new APIAddHostEvent(msg.getId());
        ClusterVO cluster = dbf.findByUuid(msg.getClusterUuid(), ClusterVO.class);
        if (cluster == null) {
            evt.setError(Platform.err(SysErrors.RESOURCE_NOT_FOUND, "cluster[uuid:%s] does not exist", msg.getClusterUuid()));
            bus.publish(evt);
            return;
        }

        HostFactory factory = getHostFactory(cluster.getHypervisorType());
        HostVO vo = new HostVO();
        vo.setUuid(msg.getResourceUuid() != null ? msg.getResourceUuid() : Platform.getUuid());
        vo.setName(msg.getName());
        vo.setDescription(msg.getDescription());
        vo.setManagementIp(msg.getManagementIp());
        vo.setClusterUuid(cluster.getUuid());
        vo.setZoneUuid(cluster.getZoneUuid());
        vo.setHypervisorType(cluster.getHypervisorType());
        vo.setArchitecture(cluster.getArchitecture());
        vo.setState(HostState.Enabled);
        vo.setStatus(HostStatus.Connecting);
        // No HostAddExtensionPoint bean is called in this stub, before createHost or after the
        // connect. The public host service calls those beans around adding a host.
        HostVO created = factory.createHost(vo, msg);

        ConnectHostMsg cmsg = new ConnectHostMsg(created.getUuid());
        cmsg.setNewAdd(true);
        bus.makeTargetServiceIdByResourceUuid(cmsg, HostConstant.SERVICE_ID, created.getUuid());
        bus.send(cmsg, new CloudBusCallBack(msg) {
            @Override
            public void run(MessageReply reply) {
                if (reply.isSuccess()) {
                    logger.debug(String.format("added host[uuid:%s, managementIp:%s]", created.getUuid(), created.getManagementIp()));
                    evt.setInventory(factory.getHostInventory(created.getUuid()));
                    bus.publish(evt);
                    return;
                }

                evt.setError(reply.getError());
                deleteFailedHost(created.getUuid(), () -> bus.publish(evt));
            }
        });
    }

    private void deleteFailedHost(String hostUuid, Runnable then) {
        HostDeletionMsg dmsg = new HostDeletionMsg();
        dmsg.setHostUuid(hostUuid);
        dmsg.setForceDelete(true);
        bus.makeTargetServiceIdByResourceUuid(dmsg, HostConstant.SERVICE_ID, hostUuid);
        bus.send(dmsg, new CloudBusCallBack(null) {
            @Override
            public void run(MessageReply reply) {
                if (!reply.isSuccess()) {
                    logger.warn(String.format("failed to run the deletion of host[uuid:%s] that failed to connect: %s", hostUuid, reply.getError()));
                }
                dbf.removeByPrimaryKey(hostUuid, HostVO.class);
                then.run();
            }
        });
    }
}
