/*
 * Runs IPMI-managed bare-metal chassis operations: updating IPMI connection fields, power
 * on/off/reset, power status queries, inspection and ping. Power, inspection and ping work is
 * submitted to a thread chain under the signature from getId(), so these tasks run one at a time
 * per chassis. Each power or inspection task calls chassisHelper, then on success reloads the
 * chassis row, sets a status, writes it back and replaces the cached self. The API power-off
 * handler goes through a named cascade and does not call the power-off task directly. Inspection
 * resets the machine into ipxe, marks it IPxeBooting, then polls on a Timer until the chassis gets
 * an offering or a configured timeout passes.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.baremetal2.BareMetal2GlobalConfig;
import org.fenlario.baremetal2.chassis.APIGetBareMetal2ChassisPowerStatusMsg;
import org.fenlario.baremetal2.chassis.APIGetBareMetal2ChassisPowerStatusReply;
import org.fenlario.baremetal2.chassis.APIPowerOffBareMetal2ChassisEvent;
import org.fenlario.baremetal2.chassis.APIPowerOffBareMetal2ChassisMsg;
import org.fenlario.baremetal2.chassis.APIPowerOnBareMetal2ChassisEvent;
import org.fenlario.baremetal2.chassis.APIPowerOnBareMetal2ChassisMsg;
import org.fenlario.baremetal2.chassis.APIPowerResetBareMetal2ChassisEvent;
import org.fenlario.baremetal2.chassis.APIPowerResetBareMetal2ChassisMsg;
import org.fenlario.baremetal2.chassis.APIUpdateBareMetal2ChassisMsg;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisBase;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisConstant;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisPowerStatus;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisStatus;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO_;
import org.fenlario.baremetal2.chassis.InspectBareMetal2ChassisMsg;
import org.fenlario.baremetal2.chassis.InspectBareMetal2ChassisReply;
import org.fenlario.baremetal2.chassis.PingBareMetal2ChassisMsg;
import org.fenlario.baremetal2.chassis.PingBareMetal2ChassisReply;
import org.fenlario.baremetal2.chassis.PowerOffBareMetal2ChassisMsg;
import org.fenlario.baremetal2.chassis.PowerOffBareMetal2ChassisReply;
import org.fenlario.core.CoreGlobalProperty;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.EventFacade;
import org.fenlario.core.db.SimpleQuery;
import org.fenlario.core.db.SimpleQuery.Op;
import org.fenlario.core.thread.AsyncThread;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

/**
 * Lets Spring inject the autowired fields by type even though instances are created with new;
 * preConstruction means injection happens before the constructor body runs.
 */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class BareMetal2IpmiChassisBase extends BareMetal2ChassisBase {
    static final CLogger logger = Utils.getLogger(BareMetal2IpmiChassisBase.class);

    /**
     * Performs the actual IPMI calls; its boolean results decide whether each power task succeeds
     * or fails.
     */
    @Autowired
    protected BareMetal2IpmiChassisHelper chassisHelper;
    @Autowired
    EventFacade evtf;

    public BareMetal2IpmiChassisBase() {
        super();
    }

    public BareMetal2IpmiChassisBase(BareMetal2ChassisVO self) {
        super(self);
    }

    /**
     * Precondition: self must hold a BareMetal2IpmiChassisVO, otherwise the cast throws
     * ClassCastException.
     */
    private BareMetal2IpmiChassisVO getSelf() {
        return (BareMetal2IpmiChassisVO) self;
    }

    @Override
    protected BareMetal2ChassisInventory getSelfInventory() {
        return BareMetal2IpmiChassisInventory.valueOf(getSelf());
    }

    /**
     * The sync signature of this chassis's own tasks (power on, off and reset, inspection, ping).
     */
    private String getId() {
        // Appending the uuid gives each chassis its own queue: tasks for one chassis run in
        // submission order, while tasks for a chassis with a different uuid never wait on them.
        return BareMetal2ChassisConstant.SYNC_SIGNATURE + self.getUuid();
    }

    @Override
    protected void handleApiMessage(APIMessage msg) {
        super.handleApiMessage(msg);
    }

    @Override
    protected void handleLocalMessage(Message msg) {
        super.handleLocalMessage(msg);
    }

    @Override
    protected BareMetal2ChassisVO updateBareMetal2Chassis(APIUpdateBareMetal2ChassisMsg msg) {
        // Update messages without IPMI fields get only the parent's handling.
        if (!(msg instanceof APIUpdateBareMetal2IpmiChassisMsg)) {
            return super.updateBareMetal2Chassis(msg);
        }

        BareMetal2IpmiChassisVO chassis = (BareMetal2IpmiChassisVO) super.updateBareMetal2Chassis(msg);

        // A null from the parent is replaced by the cached self, so the IPMI fields below can
        // still be applied.
        chassis = chassis == null ? getSelf() : chassis;
        APIUpdateBareMetal2IpmiChassisMsg imsg = (APIUpdateBareMetal2IpmiChassisMsg) msg;

        // Only non-null fields overwrite; a null field keeps the stored value, while an empty
        // string would replace it.
        if (imsg.getIpmiAddress() != null) {
            chassis.setIpmiAddress(imsg.getIpmiAddress());
        }
        if (imsg.getIpmiPort() != null) {
            chassis.setIpmiPort(imsg.getIpmiPort());
        }
        if (imsg.getIpmiUsername() != null) {
            chassis.setIpmiUsername(imsg.getIpmiUsername());
        }
        if (imsg.getIpmiPassword() != null) {
            chassis.setIpmiPassword(imsg.getIpmiPassword());
        }

        // Nothing is written to the database here; the returned VO carries the changes back to the
        // caller.
        return chassis;
    }

    @Override
    protected void handle(APIPowerOnBareMetal2ChassisMsg msg) {
        APIPowerOnBareMetal2ChassisEvent event = new APIPowerOnBareMetal2ChassisEvent(msg.getId());

        powerOnBareMetal2Chassis(msg.getBootDev(), new Completion(msg) {
            @Override
            public void success() {
                // The chassis is looked up again by the message's uuid, so the event carries the
                // power status the task has just stored.
                event.setInventory(chassisHelper.getBareMetal2ChassisVO(msg.getChassisUuid()).toInventory());
                bus.publish(event);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                event.setError(errorCode);
                bus.publish(event);
            }
        });
    }

    private void powerOnBareMetal2Chassis(String bootDev, Completion completion) {
        thdf.chainSubmit(new ChainTask(completion) {
            @Override
            public String getSyncSignature() {
                return getId();
            }

            @Override
            public void run(SyncTaskChain chain) {
                // The finally block moves the chain on whatever happens in the helper call, so
                // later tasks for this chassis are not left waiting.
                try {
                    if (chassisHelper.powerOnBareMetal2Chassis(getSelfInventory(), bootDev)) {
                        // Reloading first picks up changes written since self was cached;
                        // updateAndRefresh returns the stored copy, which then replaces self.
                        self = dbf.reload(self);
                        self.setPowerStatus(BareMetal2ChassisPowerStatus.POWER_ON);
                        self = dbf.updateAndRefresh(self);
                        completion.success();
                    } else {
                        // A false result from the helper leaves the stored power status unchanged
                        // and reports an operation error.
                        completion.fail(Platform.operr("Failed to remotely power on chassis[uuid:%s]",
                                self.getUuid()));
                    }
                } finally {
                    chain.next();
                }
            }

            @Override
            public String getName() {
                return "remote-power-on-bare-metal-chassis";
            }
        });
    }

    @Override
    protected void handle(APIPowerOffBareMetal2ChassisMsg msg) {
        APIPowerOffBareMetal2ChassisEvent event = new APIPowerOffBareMetal2ChassisEvent(msg.getId());

        // The cascade receives the simple class name as issuer and a one-element list holding this
        // chassis's inventory, read fresh from the database by the message's uuid.
        String issuer = BareMetal2ChassisVO.class.getSimpleName();
        List ctx = new ArrayList();
        ctx.add(BareMetal2ChassisInventory.valueOf(dbf.findByUuid(msg.getChassisUuid(), BareMetal2ChassisVO.class)));
        // Unlike power on and reset, the power-off event is published without an inventory.
        casf.asyncCascade("baremetal2.chassis.power.off", issuer, ctx, new Completion(msg) {
            @Override
            public void success() {
                bus.publish(event);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                event.setError(errorCode);
                bus.publish(event);
            }
        });
    }

    @Override
    protected void handle(PowerOffBareMetal2ChassisMsg msg) {
        PowerOffBareMetal2ChassisReply reply = new PowerOffBareMetal2ChassisReply();
        // Internal power-off path: the reply carries only an error, if any, and no inventory.
        powerOffBareMetal2Chassis(new Completion(msg) {
            @Override
            public void success() {
                bus.reply(msg, reply);
            }

            @Override
            public void fail(ErrorCode errorCode){
                reply.setError(errorCode);
                bus.reply(msg, reply);
            }
        });
    }

    private void powerOffBareMetal2Chassis(Completion completion) {
        thdf.chainSubmit(new ChainTask(completion) {
            @Override
            public String getSyncSignature() {
                return getId();
            }

            @Override
            public void run(SyncTaskChain chain) {
                try {
                    // Same flow as power on, except a successful call stores POWER_OFF.
                    if (chassisHelper.powerOffBareMetal2Chassis(getSelfInventory())) {
                        self = dbf.reload(self);
                        self.setPowerStatus(BareMetal2ChassisPowerStatus.POWER_OFF);
                        self = dbf.updateAndRefresh(self);
                        completion.success();
                    } else {
                        completion.fail(Platform.operr("Failed to remotely power off chassis[uuid:%s]",
                                self.getUuid()));
                    }
                } finally {
                    chain.next();
                }
            }

            @Override
            public String getName() {
                return "remote-power-off-bare-metal-chassis";
            }
        });
    }

    @Override
    protected void handle(APIPowerResetBareMetal2ChassisMsg msg) {
        APIPowerResetBareMetal2ChassisEvent event = new APIPowerResetBareMetal2ChassisEvent(msg.getId());

        // The boot device from the message is passed through to the IPMI reset.
        powerResetBareMetal2Chassis(msg.getBootDev(), new Completion(msg) {
            @Override
            public void success() {
                event.setInventory(chassisHelper.getBareMetal2ChassisVO(msg.getChassisUuid()).toInventory());
                bus.publish(event);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                event.setError(errorCode);
                bus.publish(event);
            }
        });
    }

    private void powerResetBareMetal2Chassis(String bootDev, Completion completion) {
        thdf.chainSubmit(new ChainTask(completion) {
            @Override
            public String getSyncSignature() {
                return getId();
            }

            @Override
            public void run(SyncTaskChain chain) {
                try {
                    if (chassisHelper.powerResetBareMetal2Chassis(getSelfInventory(), bootDev)) {
                        self = dbf.reload(self);
                        // A successful reset leaves the machine running, so the power status
                        // becomes POWER_ON.
                        self.setPowerStatus(BareMetal2ChassisPowerStatus.POWER_ON);
                        self = dbf.updateAndRefresh(self);
                        completion.success();
                    } else {
                        completion.fail(Platform.operr("Failed to remotely power reset chassis[uuid:%s]",
                                self.getUuid()));
                    }
                } finally {
                    chain.next();
                }
            }

            @Override
            public String getName() {
                return "remote-power-reset-bare-metal-chassis";
            }
        });
    }

    @Override
    protected void handle(APIGetBareMetal2ChassisPowerStatusMsg msg) {
        APIGetBareMetal2ChassisPowerStatusReply reply = new APIGetBareMetal2ChassisPowerStatusReply();
        // Reads the live status from the helper instead of the stored powerStatus, and is not
        // queued on the chain, so it can run while a power task for this chassis is in progress.
        reply.setStatus(chassisHelper.getBareMetal2ChassisPowerStatus(
                self.toInventory()
        ));
        bus.reply(msg, reply);
    }

    @Override
    protected void handle(InspectBareMetal2ChassisMsg msg) {
        InspectBareMetal2ChassisReply reply = new InspectBareMetal2ChassisReply();
        // On success the reply carries the inventory after inspection started, with status
        // IPxeBooting.
        inspectBareMetal2ChassisByIpmi(new Completion(msg) {
            @Override
            public void success() {
                reply.setInventory(getSelfInventory());
                bus.reply(msg, reply);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                reply.setError(errorCode);
                bus.reply(msg, reply);
            }
        });
    }

    private void inspectBareMetal2ChassisByIpmi(Completion completion) {
        thdf.chainSubmit(new ChainTask(completion) {
            @Override
            public String getSyncSignature() {
                return getId();
            }

            @Override
            public void run(SyncTaskChain chain) {
                try {
                    // getHardwareInfo calls its completion before returning, so the status update
                    // finishes before chain.next in the finally block lets the next task run.
                    getHardwareInfo(new Completion(completion) {
                        @Override
                        public void success() {
                            // Success is reported as soon as polling starts, not when the hardware
                            // info arrives; the Timer does its polling on its own thread, so the
                            // chain is not held while waiting.
                            checkHardwareInfo(self.getUuid());
                            completion.success();
                        }

                        @Override
                        public void fail(ErrorCode errorCode) {
                            completion.fail(errorCode);
                        }
                    });
                } finally {
                    chain.next();
                }
            }

            @Override
            public String getName() {
                return "remote-inspect-bare-metal-chassis";
            }
        });
    }

    private void getHardwareInfo(Completion completion) {
        boolean success;

        // Resets with boot device "ipxe" using the base inventory of self.
        success = chassisHelper.powerResetBareMetal2Chassis(self.toInventory(), "ipxe");

        if (success) {
            self = dbf.reload(self);
            // Only the chassis status changes here; unlike the reset task, the power status is
            // left as it was.
            self.setStatus(BareMetal2ChassisStatus.IPxeBooting);
            self = dbf.updateAndRefresh(self);
            completion.success();
        } else {
            completion.fail(Platform.operr("Failed to remotely ipxe boot chassis[uuid:%s]",
                    self.getUuid()));
        }
    }

    @AsyncThread
    final void checkHardwareInfo(String chassisUuid) {
        // Unit tests skip polling entirely, so no Timer thread is started.
        if (CoreGlobalProperty.UNIT_TEST_ON) {
            return;
        }

        long current = System.currentTimeMillis();
        // The config value is read as minutes and turned into milliseconds: a value of 5 gives 60
        // * 5 * 1000 = 300,000 ms.
        long timeout = 60 * (int) BareMetal2GlobalConfig.GET_CHASSIS_HARDWARE_INFO_TIMEOUT.value(Integer.class)
                * 1000L;
        // Fixed once, before scheduling, so every tick compares against the same deadline.
        long expiredTime = current + timeout;

        // poll every 10 seconds until the hardware info (which gives the chassis its offering) shows
        // up or the timeout expires
        Timer timer = new Timer();
        // The first check runs at once (delay 0) and then every 10,000 ms on the Timer's own
        // thread. Each stop path calls cancel(), which also ends that thread. Nothing here changes
        // the chassis; the task only waits for the hardware info to appear or logs a timeout.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Shadows the outer start time; each tick takes a fresh timestamp to compare with
                // expiredTime.
                Long current = System.currentTimeMillis();

                SimpleQuery<BareMetal2ChassisVO> q = dbf.createQuery(BareMetal2ChassisVO.class);
                // The chassis is re-queried by uuid on every tick rather than read from the cached
                // self, so values written after polling began are seen.
                q.add(BareMetal2ChassisVO_.uuid, Op.EQ, chassisUuid);
                BareMetal2ChassisVO v = q.find();

                // A non-null offering uuid is the signal that hardware info has arrived, which
                // ends polling.
                if (v.getChassisOfferingUuid() != null) {
                    timer.cancel();
                } else {
                    // The comparison is strictly greater, so the timeout is logged on the first
                    // tick past expiredTime; with 300,000 ms that is about the 31st or 32nd tick
                    // of 10 seconds.
                    if (current > expiredTime) {
                        logger.error(String.format("Get Bare Metal chassis[uuid: %s] hardware info timeout",
                                chassisUuid));
                        timer.cancel();
                    }
                }
            }
        }, 0, 10000);
    }

    @Override
    protected void handle(PingBareMetal2ChassisMsg msg) {
        // Ping uses the same signature, so it waits behind any running power or inspection task
        // for this chassis.
        thdf.chainSubmit(new ChainTask(msg) {
            @Override
            public String getSyncSignature() {
                return getId();
            }

            @Override
            public void run(SyncTaskChain chain) {
                // Pings with the base inventory built from self.
                ErrorCode err = chassisHelper.ping(BareMetal2ChassisInventory.valueOf(self));

                PingBareMetal2ChassisReply rly = new PingBareMetal2ChassisReply();
                // A null ErrorCode from the helper leaves the reply without an error, which
                // signals a successful ping.
                rly.setError(err);
                bus.reply(msg, rly);
                chain.next();
            }

            @Override
            public String getName() {
                return "ping-bare-metal-chassis";
            }
        });
    }
}
