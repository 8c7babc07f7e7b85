/*
 * Polls the database on each timer tick to decide when the convert-volume-to-local-disk step of a
 * workflow has finished. A Converted instance status advances the trigger and ConvertFailed fails
 * it. Once count reaches expiredTime, the chassis is marked IPxeBootFailed and the trigger fails.
 * Every outcome cancels the shared timer so that further ticks stop.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Timer;
import java.util.TimerTask;

import org.fenlario.baremetal2.BareMetal2GlobalConfig;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisStatus;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceStatus;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.instance.ConvertVolumeToChassisLocalDiskMsg;
import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;

class ConvertWaitTimerTask extends TimerTask {
    /**
     * Starts at the caller's value and grows by 10000 on each run, so expiredTime must be given in
     * the same unit for the timeout check to hold.
     */
    long count;
    final BareMetal2Gateway gateway;
    private final ConvertVolumeToChassisLocalDiskMsg msg;
    private final Timer timer;
    private final FlowTrigger trigger;
    private final long expiredTime;
    private final BareMetal2IpmiChassisVO chassis;

    ConvertWaitTimerTask(BareMetal2Gateway gateway, long count, ConvertVolumeToChassisLocalDiskMsg msg, Timer timer, FlowTrigger trigger, long expiredTime, BareMetal2IpmiChassisVO chassis) {
        this.gateway = gateway;
        this.msg = msg;
        this.timer = timer;
        this.trigger = trigger;
        this.expiredTime = expiredTime;
        this.chassis = chassis;
        this.count = count;
    }

    @Override
    public void run() {
        // Status is re-read from the database on every tick, since the convert outcome is written
        // elsewhere. The success and failure checks come before the timeout check, so a result
        // found on the last tick still wins.
        BareMetal2InstanceVO instanceVO = gateway.dbf.findByUuid(msg.getInstanceUuid(), BareMetal2InstanceVO.class);
        if (instanceVO.getStatus().equals(BareMetal2InstanceStatus.Converted)) {
            timer.cancel();
            trigger.next();
            return;
        } else if (instanceVO.getStatus().equals(BareMetal2InstanceStatus.ConvertFailed)) {
            timer.cancel();
            trigger.fail(Platform.operr("convert image data to local disk failed"));
            return;
        }

        // Example: with count starting at 0 and expiredTime at 600000, the timeout fires on the
        // 61st run, when count equals 600000 before being incremented.
        if (count >= expiredTime) {
            BareMetal2ChassisVO bmc = gateway.dbf.findByUuid(chassis.getUuid(), BareMetal2ChassisVO.class);
            bmc.setStatus(BareMetal2ChassisStatus.IPxeBootFailed);
            gateway.dbf.update(bmc);
            timer.cancel();
            // The minutes in this message come from the global timeout config, not from
            // expiredTime, so the two must agree for the text to be accurate.
            trigger.fail(Platform.operr("baremetal2 instance[uuid:%s] convert volume failed on baremetal2 chassis[uuid:%s] , timeout after %s minutes ",
                    instanceVO.getUuid(), chassis.getUuid(), BareMetal2GlobalConfig.CONVERT_VOLUME_TO_LOCAL_DISK_TIMEOUT.value(Integer.class)));
        }

        // elapsed time in milliseconds, advanced once per check
        count = count + 10000L;
    }
}
