/*
 * Handles bus messages for chassis offerings and prunes unused offerings at startup. An API
 * message that changes an offering's state, or its name and description, loads the offering by
 * uuid and saves the change. It then answers by publishing an event that carries the refreshed
 * inventory. Every other message, API or local, is passed to the bus's unknown-message handling.
 * On start, every offering whose uuid no chassis row names as its chassisOfferingUuid is deleted.
 */
package org.fenlario.baremetal2.configuration;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisAO_;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.MessageSafe;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.log.LogSafe;
import org.fenlario.header.AbstractService;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class BareMetal2ChassisOfferingManagerImpl extends AbstractService implements BareMetal2ChassisOfferingManager {
    protected static final CLogger logger = Utils.getLogger(BareMetal2ChassisOfferingManagerImpl.class);

    @Autowired
    protected CloudBus bus;
    @Autowired
    protected DatabaseFacade dbf;

    @Override
    @MessageSafe
    public void handleMessage(Message msg) {
        if (msg instanceof APIMessage) {
            handleApiMessage((APIMessage) msg);
        } else {
            handleLocalMessage(msg);
        }
    }

    private void handleApiMessage(APIMessage msg) {
        if (msg instanceof APIChangeBareMetal2ChassisOfferingStateMsg) {
            handle((APIChangeBareMetal2ChassisOfferingStateMsg) msg);
        } else if (msg instanceof APIUpdateBareMetal2ChassisOfferingMsg) {
            handle((APIUpdateBareMetal2ChassisOfferingMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void handleLocalMessage(Message msg) {
        bus.dealWithUnknownMessage(msg);
    }

    @LogSafe
    private void handle(APIChangeBareMetal2ChassisOfferingStateMsg msg) {
        APIChangeBareMetal2ChassisOfferingStateEvent evt = new APIChangeBareMetal2ChassisOfferingStateEvent(msg.getId());
        BareMetal2ChassisOfferingVO vo = dbf.findByUuid(msg.getUuid(), BareMetal2ChassisOfferingVO.class);
        // valueOf matches the string case-sensitively against the constant names enable and
        // disable; any other text throws IllegalArgumentException, and null throws
        // NullPointerException, before anything is saved.
        BareMetal2ChassisOfferingStateEvent stateEvent = BareMetal2ChassisOfferingStateEvent.valueOf(msg.getStateEvent());
        // The state is set straight from the event, not through nextState, so enabling an already
        // enabled offering still writes it and publishes the event.
        if (stateEvent == BareMetal2ChassisOfferingStateEvent.enable) {
            vo.setState(BareMetal2ChassisOfferingState.Enabled);
        }
        if (stateEvent == BareMetal2ChassisOfferingStateEvent.disable) {
            vo.setState(BareMetal2ChassisOfferingState.Disabled);
        }
        // Reassigned so the published inventory reflects the row as stored after the update.
        vo = dbf.updateAndRefresh(vo);
        evt.setInventory(BareMetal2ChassisOfferingInventory.valueOf(vo));
        bus.publish(evt);
    }

    @LogSafe
    private void handle(APIUpdateBareMetal2ChassisOfferingMsg msg) {
        APIUpdateBareMetal2ChassisOfferingEvent evt = new APIUpdateBareMetal2ChassisOfferingEvent(msg.getId());
        BareMetal2ChassisOfferingVO vo = dbf.findByUuid(msg.getUuid(), BareMetal2ChassisOfferingVO.class);
        // A null field means leave it unchanged, while an empty string is not null and is written.
        // If neither field is given, nothing is saved, but the event is still published with the
        // current inventory.
        boolean update = false;
        if (msg.getName() != null) {
            vo.setName(msg.getName());
            update = true;
        }
        if (msg.getDescription() != null) {
            vo.setDescription(msg.getDescription());
            update = true;
        }
        if (update) {
            vo = dbf.updateAndRefresh(vo);
        }
        evt.setInventory(BareMetal2ChassisOfferingInventory.valueOf(vo));
        bus.publish(evt);
    }

    @Override
    public String getId() {
        // Local service id under which the bus routes offering messages to this manager.
        return bus.makeLocalServiceId("baremetal2.chassis.offering");
    }

    @Override
    public boolean start() {
        // remove offerings that are no longer referenced by any chassis
        List<String> uuids = Q.New(BareMetal2ChassisVO.class)
                .select(BareMetal2ChassisAO_.chassisOfferingUuid)
                .groupBy(BareMetal2ChassisAO_.chassisOfferingUuid)
                .listValues();

        // groupBy yields each referenced offering uuid once. When there are no chassis rows, the
        // list is empty and there is nothing to keep, so the else branch deletes all offerings
        // without a notIn filter.
        if (!uuids.isEmpty()) {
            SQL.New(BareMetal2ChassisOfferingVO.class)
                    .notIn(BareMetal2ChassisOfferingVO_.uuid, uuids).delete();
        } else {
            SQL.New(BareMetal2ChassisOfferingVO.class).delete();
        }
        // Start reports success unconditionally once the cleanup has run.
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }
}
