/*
 * Reacts to two kinds of cascade action and ignores all others. A detach becomes one
 * DetachBareMetal2ProvisionNetworkFromClusterMsg per network/cluster pair in the issuer context. A
 * delete or force delete of provision networks becomes one BareMetal2ProvisionNetworkDeletionMsg
 * per network inventory. Both kinds go through send(), which fails the cascade on the first failed
 * reply. Child resources receive the same deletion and detach actions unchanged.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.cascade.AbstractCascadeExtension;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.core.cascade.CascadeConstant;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusListCallBack;
import org.fenlario.header.core.Completion;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;

/**
 * Cascade node of provision networks: a deletion or a detach is handed down to the gateways
 * (which destroy the network in their agents), then the network is removed through
 * BareMetal2ProvisionNetworkDeletionMsg, or detached through
 * DetachBareMetal2ProvisionNetworkFromClusterMsg.
 */
public class BareMetal2ProvisionNetworkCascadeExtension extends AbstractCascadeExtension {
    /**
     * Also the name matched against the parent issuer, so deletions are acted on only when
     * provision networks themselves are being deleted.
     */
    private static final String NAME = BareMetal2ProvisionNetworkVO.class.getSimpleName();

    @Autowired
    private CloudBus bus;

    @Override
    public void asyncCascade(CascadeAction action, Completion completion) {
        // Checked before the deletion filter and without looking at the parent issuer: any detach
        // action is turned into messages.
        if (action.isActionCode(BareMetal2ProvisionNetworkConstant.DETACH_CODE)) {
            // For a detach, the context is a list of network/cluster pairs, not inventories.
            List<BareMetal2ProvisionNetworkDetachStruct> structs = action.getParentIssuerContext();
            List<DetachBareMetal2ProvisionNetworkFromClusterMsg> msgs = new ArrayList<>();
            for (BareMetal2ProvisionNetworkDetachStruct struct : structs) {
                DetachBareMetal2ProvisionNetworkFromClusterMsg msg = new DetachBareMetal2ProvisionNetworkFromClusterMsg();
                msg.setNetworkUuid(struct.getNetworkUuid());
                msg.setClusterUuid(struct.getClusterUuid());
                bus.makeTargetServiceIdByResourceUuid(msg, BareMetal2ProvisionNetworkConstant.SERVICE_ID, struct.getNetworkUuid());
                msgs.add(msg);
            }
            send(msgs, completion);
            return;
        }

        // Any other action code, or a deletion issued for another resource type, completes at once
        // with nothing sent.
        if (!action.isActionCode(CascadeConstant.DELETION_DELETE_CODE, CascadeConstant.DELETION_FORCE_DELETE_CODE)
                || !NAME.equals(action.getParentIssuer())) {
            completion.success();
            return;
        }

        // For a deletion, the context holds the networks' inventories.
        List<BareMetal2ProvisionNetworkInventory> networks = action.getParentIssuerContext();
        List<BareMetal2ProvisionNetworkDeletionMsg> msgs = new ArrayList<>();
        for (BareMetal2ProvisionNetworkInventory network : networks) {
            BareMetal2ProvisionNetworkDeletionMsg msg = new BareMetal2ProvisionNetworkDeletionMsg();
            msg.setNetworkUuid(network.getUuid());
            // True only for the force code; a plain delete sends false.
            msg.setForceDelete(action.isActionCode(CascadeConstant.DELETION_FORCE_DELETE_CODE));
            bus.makeTargetServiceIdByResourceUuid(msg, BareMetal2ProvisionNetworkConstant.SERVICE_ID, network.getUuid());
            msgs.add(msg);
        }
        send(msgs, completion);
    }

    /**
     * Sends every message at once and waits for all replies. The first failed reply in list order
     * fails the completion, even if later ones succeeded. Only an all-success list calls success.
     */
    private void send(List<? extends NeedReplyMessage> msgs, Completion completion) {
        bus.send(msgs, new CloudBusListCallBack(completion) {
            @Override
            public void run(List<MessageReply> replies) {
                for (MessageReply reply : replies) {
                    if (!reply.isSuccess()) {
                        completion.fail(reply.getError());
                        return;
                    }
                }
                completion.success();
            }
        });
    }

    @Override
    public List<String> getEdgeNames() {
        // Declares no edges, so no other resource type is named as leading to this node.
        return Collections.emptyList();
    }

    @Override
    public String getCascadeResourceName() {
        return NAME;
    }

    @Override
    public CascadeAction createActionForChildResource(CascadeAction action) {
        // Deletion codes and the detach code pass down unchanged; for any other code, null means
        // children get no action.
        return CascadeConstant.DELETION_CODES.contains(action.getActionCode())
                || action.isActionCode(BareMetal2ProvisionNetworkConstant.DETACH_CODE) ? action : null;
    }
}
