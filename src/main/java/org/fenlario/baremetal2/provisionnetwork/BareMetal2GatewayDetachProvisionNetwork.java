/*
 * Finds the provision nic rows of the Connected gateways among the given uuids. For each nic it
 * asks the gateway's host service to destroy the network named in that nic. The network comes from
 * the nic, not from the caller, so each gateway tears down whatever network it is currently on.
 * Replies are logged only when they fail. The NoErrorCompletion runs after every message has been
 * answered, with no error.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayProvisionNicVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayProvisionNicVO_;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.baremetal2.gateway.DestroyProvisionNetworkInGatewayMsg;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostConstant;
import org.fenlario.header.host.HostStatus;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

/**
 * Destroys, in the Connected ones of the given gateways, the provision network each of them holds
 * a provision nic on (the gateway drops that nic). A gateway without one is skipped, and a failure
 * is only logged; the completion is called once every gateway has answered.
 */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class BareMetal2GatewayDetachProvisionNetwork {
    private static final CLogger logger = Utils.getLogger(BareMetal2GatewayDetachProvisionNetwork.class);

    @Autowired
    private CloudBus bus;

    public void run(List<String> gatewayUuids, NoErrorCompletion completion) {
        List<String> connected = Q.New(BareMetal2GatewayVO.class)
                .in(ResourceVO_.uuid, gatewayUuids)
                .eq(HostAO_.status, HostStatus.Connected)
                .select(ResourceVO_.uuid)
                .listValues();
        // Nic rows are matched on their own uuid against gateway uuids, so a nic's uuid is its
        // gateway's uuid; a connected gateway with no nic row gets no message.
        List<BareMetal2GatewayProvisionNicVO> nics = Q.New(BareMetal2GatewayProvisionNicVO.class)
                .in(BareMetal2GatewayProvisionNicVO_.uuid, connected)
                .list();

        new While<>(nics).each((nic, whileCompletion) -> {
            DestroyProvisionNetworkInGatewayMsg msg = new DestroyProvisionNetworkInGatewayMsg();
            // Same value as the target used for routing below, because nic uuid and gateway uuid
            // coincide in this query.
            msg.setGatewayUuid(nic.getUuid());
            msg.setNetworkUuid(nic.getNetworkUuid());
            bus.makeTargetServiceIdByResourceUuid(msg, HostConstant.SERVICE_ID, nic.getUuid());
            bus.send(msg, new CloudBusCallBack(whileCompletion) {
                @Override
                public void run(MessageReply reply) {
                    // Success is not logged here, unlike the attach path.
                    if (!reply.isSuccess()) {
                        logger.error(String.format("failed to destroy provision network[uuid:%s] in gateway[uuid:%s]: %s",
                                nic.getNetworkUuid(), nic.getUuid(), reply.getError()));
                    }
                    // Released whatever the reply, so one failure does not hold up the others.
                    whileCompletion.done();
                }
            });
        }).run(new WhileDoneCompletion(completion) {
            @Override
            public void done(ErrorCodeList errorCodeList) {
                // The error list is discarded; the caller always sees plain completion.
                completion.done();
            }
        });
    }
}
