/*
 * Finds which of the given gateways are Connected and builds the network's inventory once. It then
 * sends every such gateway a PrepareProvisionNetworkInGatewayMsg carrying that inventory. Each
 * reply is only logged, whether it succeeds or fails, and then releases its While step. The
 * NoErrorCompletion therefore carries no result: the caller learns only that every connected
 * gateway has replied, not which ones succeeded.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.baremetal2.gateway.PrepareProvisionNetworkInGatewayMsg;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.DatabaseFacade;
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
 * Prepares a provision network in the Connected ones of the given gateways. A gateway that fails
 * is only logged; the completion is called once every gateway has answered.
 */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class BareMetal2GatewayAttachProvisionNetwork {
    private static final CLogger logger = Utils.getLogger(BareMetal2GatewayAttachProvisionNetwork.class);

    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;

    public void run(List<String> gatewayUuids, String networkUuid, NoErrorCompletion completion) {
        // Gateways in any other status are dropped here, so they get no message and the completion
        // does not wait on them.
        List<String> connected = Q.New(BareMetal2GatewayVO.class)
                .in(ResourceVO_.uuid, gatewayUuids)
                .eq(HostAO_.status, HostStatus.Connected)
                .select(ResourceVO_.uuid)
                .listValues();
        // Built before the loop, so every message carries the same inventory, including the
        // cluster uuids attached at this moment.
        BareMetal2ProvisionNetworkInventory network = BareMetal2ProvisionNetworkInventory.valueOf(
                dbf.findByUuid(networkUuid, BareMetal2ProvisionNetworkVO.class));

        new While<>(connected).each((gatewayUuid, whileCompletion) -> {
            PrepareProvisionNetworkInGatewayMsg msg = new PrepareProvisionNetworkInGatewayMsg();
            msg.setGatewayUuid(gatewayUuid);
            msg.setNetworkInventory(network);
            // Routes the message to the host service by the gateway uuid, so it reaches the
            // service handling that gateway.
            bus.makeTargetServiceIdByResourceUuid(msg, HostConstant.SERVICE_ID, gatewayUuid);
            bus.send(msg, new CloudBusCallBack(whileCompletion) {
                @Override
                public void run(MessageReply reply) {
                    if (reply.isSuccess()) {
                        logger.debug(String.format("successfully prepared provision network[uuid:%s] in gateway[uuid:%s]", networkUuid, gatewayUuid));
                    } else {
                        logger.error(String.format("failed to prepare provision network[uuid:%s] in gateway[uuid:%s]: %s",
                                networkUuid, gatewayUuid, reply.getError()));
                    }
                    // Called on both branches, so a failing gateway still lets the While finish.
                    whileCompletion.done();
                }
            });
        }).run(new WhileDoneCompletion(completion) {
            @Override
            public void done(ErrorCodeList errorCodeList) {
                // The error list is not passed on; failures were already logged per gateway, and
                // the caller's completion always ends without an error.
                completion.done();
            }
        });
    }
}
