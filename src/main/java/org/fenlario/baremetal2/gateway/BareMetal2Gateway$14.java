/*
 * Flow step that waits for a volume-to-local-disk conversion by polling instead of blocking. run
 * computes a deadline from a global config value and hands it to a repeating timer task, along
 * with the trigger, the message, the timer and the chassis. Outside unit tests, run never calls
 * trigger.next itself, so only that task holds the trigger that can advance or fail the flow.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;
import java.util.Timer;

import org.fenlario.baremetal2.BareMetal2GlobalConfig;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisVO;
import org.fenlario.baremetal2.instance.ConvertVolumeToChassisLocalDiskMsg;
import org.fenlario.core.CoreGlobalProperty;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class BareMetal2Gateway$14 extends NoRollbackFlow {
    final String __name__ = "check-convert-data-progress";
    final BareMetal2Gateway gateway;
    private final ConvertVolumeToChassisLocalDiskMsg msg;
    private final BareMetal2IpmiChassisVO chassis;

    BareMetal2Gateway$14(BareMetal2Gateway gateway, ConvertVolumeToChassisLocalDiskMsg msg, BareMetal2IpmiChassisVO vo) {
        this.gateway = gateway;
        this.msg = msg;
        this.chassis = vo;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // Under unit tests there is no real conversion to watch, so the step passes straight on.
        if (CoreGlobalProperty.UNIT_TEST_ON) {
            trigger.next();
            return;
        }

        final long createTime = System.currentTimeMillis();
        // The config holds minutes, and the 60L and 1000L factors turn it into a long number of
        // milliseconds. For example, 30 gives 30 * 60 * 1000 = 1,800,000 ms, which is added to
        // createTime as the deadline.
        long timeout = BareMetal2GlobalConfig.CONVERT_VOLUME_TO_LOCAL_DISK_TIMEOUT.value(Integer.class) * 60L * 1000L;
        final long expiredTime = createTime + timeout;

        // poll the convert progress every 10 seconds until done or expired
        Timer timer = new Timer();
        // A delay of 0 means the first check runs at once, before the 10,000 ms period starts.
        timer.schedule(new BareMetal2Gateway$14$1(this, createTime, msg, timer, trigger, expiredTime, chassis), 0L,
                10000L);
    }
}
