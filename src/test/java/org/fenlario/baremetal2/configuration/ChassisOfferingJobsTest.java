/*
 * Drives one chassis offering through the API: an update, a refused unknown state event, a disable
 * that then blocks instance creation, and a re-enable. The zone, cluster, offering and chassis
 * rows come from ConfigurationRows, written straight to the database. Every later step goes
 * through HostEnv.call and reads the returned event, and one check reads the offering row back
 * from the database.
 */
package org.fenlario.baremetal2.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.fenlario.baremetal2.HostEnv;
import org.fenlario.baremetal2.instance.APICreateBareMetal2InstanceEvent;
import org.fenlario.baremetal2.instance.APICreateBareMetal2InstanceMsg;
import org.fenlario.header.cluster.ClusterVO;
import org.junit.jupiter.api.Test;

class ChassisOfferingJobsTest {
    /**
     * One test keeps the steps in order on one offering: the disable must come before the refused
     * create, and the re-enable comes last.
     */
    @Test
    void offeringIsUpdatedAndDisabledAndThenRefusesInstances() {
        ClusterVO cluster = ConfigurationRows.cluster(ConfigurationRows.zone().getUuid());
        BareMetal2ChassisOfferingVO offering = ConfigurationRows.offering();
        // Puts a chassis of this offering in the cluster, so the create below has a chassis to
        // use, and the checked error text ties its refusal to the offering's state.
        ConfigurationRows.chassis(cluster, offering.getUuid());

        APIUpdateBareMetal2ChassisOfferingMsg update = new APIUpdateBareMetal2ChassisOfferingMsg();
        update.setUuid(offering.getUuid());
        update.setName("xeon-40");
        update.setDescription("two sockets");
        APIUpdateBareMetal2ChassisOfferingEvent updated = HostEnv.call(update);
        assertTrue(updated.isSuccess(), String.valueOf(updated.getError()));
        assertEquals("xeon-40", updated.getInventory().getName());
        assertEquals("two sockets", updated.getInventory().getDescription());
        // Only name and description were sent, so cpuNum still being 40, as offering() wrote it,
        // shows that the update leaves unsent fields as they were.
        assertEquals(40, updated.getInventory().getCpuNum());

        APIChangeBareMetal2ChassisOfferingStateMsg unknown = new APIChangeBareMetal2ChassisOfferingStateMsg();
        unknown.setUuid(offering.getUuid());
        // "maintain" is not an event the offering takes, so the call is refused, and the error
        // details must name it.
        unknown.setStateEvent("maintain");
        APIChangeBareMetal2ChassisOfferingStateEvent refused = HostEnv.call(unknown);
        assertFalse(refused.isSuccess());
        assertTrue(refused.getError().getDetails().contains("maintain"), refused.getError().getDetails());

        APIChangeBareMetal2ChassisOfferingStateEvent disabled = HostEnv.call(stateChange(offering.getUuid(), "disable"));
        assertTrue(disabled.isSuccess(), String.valueOf(disabled.getError()));
        assertEquals("Disabled", disabled.getInventory().getState());
        // The inventory gives the state as text and the database row gives it as the enum, so both
        // are checked.
        assertEquals(BareMetal2ChassisOfferingState.Disabled,
                ConfigurationRows.dbf().findByUuid(offering.getUuid(), BareMetal2ChassisOfferingVO.class).getState());

        APICreateBareMetal2InstanceMsg create = new APICreateBareMetal2InstanceMsg();
        create.setName("bm");
        create.setClusterUuid(cluster.getUuid());
        create.setChassisOfferingUuid(offering.getUuid());
        APICreateBareMetal2InstanceEvent notCreated = HostEnv.call(create);
        assertFalse(notCreated.isSuccess());
        // The error must name the offering's uuid and say it is not Enabled.
        assertTrue(notCreated.getError().getDetails().contains("chassis offering[uuid:" + offering.getUuid() + "] is not Enabled"),
                notCreated.getError().getDetails());

        // Only the state is checked here, as "Enabled" again; the event's success is not asserted.
        APIChangeBareMetal2ChassisOfferingStateEvent enabled = HostEnv.call(stateChange(offering.getUuid(), "enable"));
        assertEquals("Enabled", enabled.getInventory().getState());
    }

    /**
     * Builds a state change message from the offering's uuid and the event text, such as "disable"
     * or "enable".
     */
    private static APIChangeBareMetal2ChassisOfferingStateMsg stateChange(String uuid, String event) {
        APIChangeBareMetal2ChassisOfferingStateMsg msg = new APIChangeBareMetal2ChassisOfferingStateMsg();
        msg.setUuid(uuid);
        msg.setStateEvent(event);
        return msg;
    }
}
