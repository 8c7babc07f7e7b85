/*
 * A TimerTask that checks the database on each run for whether a bare-metal chassis has reported
 * its hardware info. It cancels its Timer once the chassis is in WrongBootMode, once hardware info
 * is present, or once count reaches expiredTime, and in that last case it marks the chassis
 * IPxeBootFailed through the chassis's dbf. Timer.cancel stops the whole Timer, not only this
 * task.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import java.util.Timer;
import java.util.TimerTask;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisAO_;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisNicVO;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisNicVO_;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisStatus;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.core.db.Q;
import org.fenlario.header.vo.ResourceVO_;

class HardwareInfoPollTask extends TimerTask {
    final BareMetal2IpmiChassisBase chassis;
    private final String chassisUuid;
    private final Timer timer;
    private final long expiredTime;

    /**
     * Grows by 10000 on every run. With lastTime 0 and expiredTime 60000, the seventh run sees
     * count 60000 and takes the timeout branch.
     */
    long count;

    HardwareInfoPollTask(BareMetal2IpmiChassisBase chassis, long lastTime, String self, Timer timer, long expiredTime) {
        this.chassis = chassis;
        this.chassisUuid = self;
        this.timer = timer;
        this.expiredTime = expiredTime;
        this.count = lastTime;
    }

    @Override
    public void run() {
        // WrongBootMode is checked first, so a chassis in that state stops polling without ever
        // being marked IPxeBootFailed.
        boolean hasWrongBootMode = Q.New(BareMetal2ChassisVO.class).eq(ResourceVO_.uuid, chassisUuid)
                .eq(BareMetal2ChassisAO_.status, BareMetal2ChassisStatus.WrongBootMode).isExists();
        if (hasWrongBootMode) {
            timer.cancel();
            return;
        }
        boolean hasHardwareInfo = Q.New(BareMetal2ChassisVO.class).eq(ResourceVO_.uuid, chassisUuid)
                .notNull(BareMetal2ChassisAO_.chassisOfferingUuid).isExists();
        // Hardware info counts as present only if the chassis has a chassisOfferingUuid and at
        // least one NIC with isProvisionNic true; the NIC query runs only when the first check
        // passes.
        if (hasHardwareInfo) {
            hasHardwareInfo = Q.New(BareMetal2ChassisNicVO.class).eq(BareMetal2ChassisNicVO_.chassisUuid, chassisUuid)
                    .eq(BareMetal2ChassisNicVO_.isProvisionNic, true).isExists();
        }
        if (hasHardwareInfo) {
            timer.cancel();
            return;
        }
        // The timeout branch has no return, so count still grows after cancel, though the
        // cancelled Timer runs no further tasks.
        if (count >= expiredTime) {
            BareMetal2IpmiChassisBase.logger.error(String.format("Failed to get hardware info of baremetal2 chassis[uuid:%s]. " +
                    "It's most likely that chassis cannot get dhcp response from the gateway. " +
                    "Please check your network configuration.", chassisUuid));
            BareMetal2ChassisVO chassisVO = chassis.dbf.findByUuid(chassisUuid, BareMetal2ChassisVO.class);
            chassisVO.setStatus(BareMetal2ChassisStatus.IPxeBootFailed);
            chassis.dbf.update(chassisVO);
            timer.cancel();
        }
        count += 10000;
    }
}
