/*
 * Drives a chassis's power and boot device through the ipmitool command line, and copies the
 * confirmed power state into the chassis database row. Each public operation resolves the chassis
 * to its IPMI inventory and builds a fresh IPMIToolCaller from its address, port and credentials.
 * Each call runs one ipmitool command, with the password written to a temporary file that is
 * removed afterwards. Without a mock, power status is one of three strings, which the on, off and
 * reset operations compare against. They then poll that status once a second until it matches or
 * the configured timeout runs out, and write POWER_ON or POWER_OFF only after a match; unit-test
 * mode and a static mocked status skip the shell calls.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.BareMetal2GlobalConfig;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisAO_;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisHelper;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisPowerStatus;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.core.CoreGlobalProperty;
import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.SQL;
import org.fenlario.core.defer.Defer;
import org.fenlario.core.defer.Deferred;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.DebugUtils;
import org.fenlario.utils.ShellResult;
import org.fenlario.utils.ShellUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.path.PathUtil;

public class BareMetal2IpmiChassisHelper implements BareMetal2ChassisHelper {
    /**
     * Holds one chassis's IPMI endpoint and credentials and turns a chassis subcommand into a full
     * ipmitool command line over the lanplus interface. Each run writes the password to a new
     * temporary file and passes its path with -f, so the password itself is not part of the
     * command string.
     */
    private static class IPMIToolCaller {
        private final String interfaceToUse = "lanplus";

        public String hostname;
        public int port;
        public String username;
        public String password;

        /**
         * Path of the temporary password file from the latest buildBaseCmd call; it is overwritten
         * on every run and read by the deferred removal.
         */
        public String passFile;

        /**
         * Copies address, port, username and password from the inventory; passFile stays null
         * until a command runs.
         */
        public static IPMIToolCaller fromBareMetal2IpmiChassisInventory(BareMetal2IpmiChassisInventory ipmi) {
            IPMIToolCaller caller = new IPMIToolCaller();
            caller.hostname = ipmi.getIpmiAddress();
            caller.port = ipmi.getIpmiPort();
            caller.username = ipmi.getIpmiUsername();
            caller.password = ipmi.getIpmiPassword();

            return caller;
        }

        // escapes single quotes so the value stays inside its single-quoted shell argument
        private static String escapeSingleQuote(String value) {
            return value == null ? null : value.replace("'", "'\\''");
        }

        /**
         * Creates the password file as a side effect and records its path in passFile, so it must
         * only be called where a removal of that file has been registered, as the two run methods
         * do.
         */
        private String buildBaseCmd() {
            passFile = PathUtil.createTempFileWithContent(password);

            return String.format("ipmitool -I %s -H '%s' -p '%d' -U '%s' -f '%s'"
                    , interfaceToUse
                    , escapeSingleQuote(hostname)
                    , port
                    , escapeSingleQuote(username)
                    , passFile
            );
        }

        /**
         * Returns the whole ShellResult because the caller parses stdout, while the power commands
         * below only need the exit code.
         */
        private ShellResult status() {
            return runWithResult("chassis power status");
        }

        private int powerOff() {
            return runWithReturnCode("chassis power off");
        }

        private int powerOn() {
            return runWithReturnCode("chassis power on");
        }

        private int powerReset() {
            return runWithReturnCode("chassis power reset");
        }

        /**
         * Sets the next boot device with the efiboot option; the device name is single-quoted and
         * escaped like the hostname and username.
         */
        private int setBootDev(String bootDev) {
            return runWithReturnCode(String.format("chassis bootdev '%s' options=efiboot", escapeSingleQuote(bootDev)));
        }

        @Deferred
        public ShellResult runWithResult(String command) {
            DebugUtils.Assert(command != null, "command should be set before execution");

            // The registered removal reads passFile when it runs, not now, so it deletes the file
            // that buildBaseCmd creates on the next line even though the field is still null or
            // stale at this point.
            Defer.defer(() -> PathUtil.forceRemoveFile(passFile));

            return ShellUtils.runAndReturn(String.format("%s %s", buildBaseCmd(), command));
        }

        @Deferred
        public int runWithReturnCode(String command) {
            DebugUtils.Assert(command != null, "command should be set before execution");

            // Same order as runWithResult: the removal is registered first and picks up the
            // passFile set by buildBaseCmd below.
            Defer.defer(() -> PathUtil.forceRemoveFile(passFile));

            ShellResult rst = ShellUtils.runAndReturn(String.format("%s %s", buildBaseCmd(), command));

            // Only the exit code is kept and the output is dropped, so callers see any non-zero
            // code as a bare failure.
            return rst.getRetCode();
        }
    }

    private static final CLogger logger = Utils.getLogger(BareMetal2IpmiChassisHelper.class);

    /**
     * Static, so a value set through any instance applies to every helper; when non-null it is
     * returned as the power status for every chassis and takes precedence over unit-test mode.
     */
    private static String mockedPowerStatus;

    public void setMockedPowerStatus(String status) {
        mockedPowerStatus = status;
    }

    @Autowired
    protected DatabaseFacade dbf;

    @Override
    public String getBareMetal2ChassisPowerStatus(BareMetal2ChassisInventory bmc) {
        if (mockedPowerStatus != null) {
            return mockedPowerStatus;
        }

        // In unit-test mode without a mock, every chassis reads as powered on and no shell command
        // runs.
        if (CoreGlobalProperty.UNIT_TEST_ON) {
            return "Chassis Power is on";
        }

        // A chassis that is neither an IPMI inventory nor stored as an IPMI row resolves to null
        // and is reported as UNKNOWN.
        BareMetal2IpmiChassisInventory ipmi = getIpmiChassisInventory(bmc);
        if (ipmi == null) {
            logger.warn(String.format("baremetal2 chassis[uuid:%s] is not of type ipmi", bmc.getUuid()));
            return "UNKNOWN";
        }

        IPMIToolCaller caller = IPMIToolCaller.fromBareMetal2IpmiChassisInventory(ipmi);
        final ShellResult rst = caller.status();
        // Stdout is trimmed and compared exactly, so surrounding whitespace is ignored but any
        // other text maps to UNKNOWN; a non-zero exit code, for example 1, gives UNKNOWN whatever
        // the output.
        if (rst.getRetCode() == 0) {
            if (rst.getStdout().trim().equals("Chassis Power is on")) {
                return "Chassis Power is on";
            } else if (rst.getStdout().trim().equals("Chassis Power is off")) {
                return "Chassis Power is off";
            } else {
                return "UNKNOWN";
            }
        } else {
            return "UNKNOWN";
        }
    }

    /**
     * Plain lookup by uuid in the base chassis table, with no IPMI-specific handling.
     */
    public BareMetal2ChassisVO getBareMetal2ChassisVO(String uuid) {
        return dbf.findByUuid(uuid, BareMetal2ChassisVO.class);
    }

    /**
     * Reads the power status from the BMC and stores it on the chassis, as power on, off and reset
     * do. A BMC that gives no answer is stored as POWER_UNKNOWN and reported as the error.
     */
    public ErrorCode ping(BareMetal2ChassisInventory bmc) {
        String status = getBareMetal2ChassisPowerStatus(bmc);
        // A mocked status other than the two exact strings also maps to POWER_UNKNOWN.
        BareMetal2ChassisPowerStatus powerStatus = status.equals("Chassis Power is on") ? BareMetal2ChassisPowerStatus.POWER_ON
                : status.equals("Chassis Power is off") ? BareMetal2ChassisPowerStatus.POWER_OFF : BareMetal2ChassisPowerStatus.POWER_UNKNOWN;
        SQL.New(BareMetal2ChassisVO.class).eq(ResourceVO_.uuid, bmc.getUuid())
                .set(BareMetal2ChassisAO_.powerStatus, powerStatus).update();
        if (powerStatus == BareMetal2ChassisPowerStatus.POWER_UNKNOWN) {
            return Platform.operr("cannot get the power status of baremetal2 chassis[uuid:%s]", bmc.getUuid());
        }
        return null;
    }

    @Override
    public boolean isBareMetal2ChassisReachable(BareMetal2ChassisInventory bmc) {
        BareMetal2IpmiChassisInventory ipmi = getIpmiChassisInventory(bmc);
        if (ipmi == null) {
            logger.warn(String.format("baremetal2 chassis[uuid:%s] is not of type ipmi", bmc.getUuid()));
            return false;
        }

        // Passing the resolved ipmi inventory lets the status lookup take the instanceof shortcut
        // instead of loading the row again; any status other than UNKNOWN, including a mocked one,
        // counts as reachable.
        String status = getBareMetal2ChassisPowerStatus(ipmi);
        return !status.equals("UNKNOWN");
    }

    @Override
    public boolean checkBareMetal2ChassisPowerStatus(BareMetal2ChassisInventory bmc, String status, int timeoutInSeconds) {
        // Unit-test mode skips polling only when no mock is set; with a mock, the loop below
        // compares the mocked string against status.
        if (mockedPowerStatus == null && CoreGlobalProperty.UNIT_TEST_ON) {
            return true;
        }

        BareMetal2IpmiChassisInventory ipmi = getIpmiChassisInventory(bmc);
        if (ipmi == null) {
            logger.warn(String.format("baremetal2 chassis[uuid:%s] is not of type ipmi", bmc.getUuid()));
            return false;
        }

        int totalTimeoutInSeconds = timeoutInSeconds;
        // Polls once per second, counting down one per query: a timeout of 3 gives at most three
        // status queries, each followed by a one-second sleep if it misses, so total time also
        // includes the ipmitool run times. A timeout of zero or less makes no query and goes
        // straight to the error log and false.
        while (timeoutInSeconds > 0) {
            timeoutInSeconds--;

            if (getBareMetal2ChassisPowerStatus(ipmi).equals(status)) {
                return true;
            }

            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so code further up the stack still sees the
                // interruption, and gives up without logging the timeout.
                Thread.currentThread().interrupt();
                return false;
            }
        }

        logger.error(String.format("baremetal2 chassis[uuid:%s] is not %s after %d seconds of waiting", bmc.getUuid(),
                status, totalTimeoutInSeconds));
        return false;
    }

    @Override
    public boolean powerOnBareMetal2Chassis(BareMetal2ChassisInventory bmc, String bootDev) {
        if (CoreGlobalProperty.UNIT_TEST_ON) {
            SQL.New(BareMetal2ChassisVO.class).eq(ResourceVO_.uuid, bmc.getUuid())
                    .set(BareMetal2ChassisAO_.powerStatus, BareMetal2ChassisPowerStatus.POWER_ON).update();
            return true;
        }

        BareMetal2IpmiChassisInventory ipmi = getIpmiChassisInventory(bmc);
        if (ipmi == null) {
            logger.warn(String.format("baremetal2 chassis[uuid:%s] is not of type ipmi", bmc.getUuid()));
            return false;
        }

        // The boot device is set before any power action; a failure there returns without touching
        // power or the database.
        if (StringUtils.isNotBlank(bootDev)) {
            if (!setBareMetal2ChassisBootDev(ipmi, bootDev)) {
                logger.error(String.format("failed to set baremetal2 chassis[uuid:%s] boot device to %s", bmc.getUuid(), bootDev));
                return false;
            }
        }

        int code;
        // An already running chassis is reset instead of powered on, while an off or UNKNOWN
        // status sends power on.
        if (getBareMetal2ChassisPowerStatus(ipmi).equals("Chassis Power is on")) {
            code = IPMIToolCaller.fromBareMetal2IpmiChassisInventory(ipmi).powerReset();
        } else {
            code = IPMIToolCaller.fromBareMetal2IpmiChassisInventory(ipmi).powerOn();
        }
        // A non-zero ipmitool exit code fails the call without polling and leaves the stored power
        // status unchanged.
        if (code != 0) {
            return false;
        }

        boolean on = checkBareMetal2ChassisPowerStatus(
                ipmi,
                "Chassis Power is on",
                BareMetal2GlobalConfig.CHECK_CHASSIS_POWER_STATUS_TIMEOUT.value(Integer.class));
        // The database is updated only after the poll confirms the state; a timeout returns false
        // with the stored status unchanged.
        if (on) {
            SQL.New(BareMetal2ChassisVO.class).eq(ResourceVO_.uuid, bmc.getUuid())
                    .set(BareMetal2ChassisAO_.powerStatus, BareMetal2ChassisPowerStatus.POWER_ON).update();
        }

        return on;
    }

    @Override
    public boolean powerOffBareMetal2Chassis(BareMetal2ChassisInventory bmc) {
        if (CoreGlobalProperty.UNIT_TEST_ON) {
            SQL.New(BareMetal2ChassisVO.class).eq(ResourceVO_.uuid, bmc.getUuid())
                    .set(BareMetal2ChassisAO_.powerStatus, BareMetal2ChassisPowerStatus.POWER_OFF).update();
            return true;
        }

        BareMetal2IpmiChassisInventory ipmi = getIpmiChassisInventory(bmc);
        if (ipmi == null) {
            logger.warn(String.format("baremetal2 chassis[%s] is not of type ipmi", bmc.getUuid()));
            return false;
        }

        // The off command is skipped when the chassis already reports off, but the poll and the
        // database write still run; an UNKNOWN status still sends power off.
        if (!getBareMetal2ChassisPowerStatus(ipmi).equals("Chassis Power is off")) {
            int code = IPMIToolCaller.fromBareMetal2IpmiChassisInventory(ipmi).powerOff();
            if (code != 0) {
                return false;
            }
        }

        boolean offed = checkBareMetal2ChassisPowerStatus(
                ipmi,
                "Chassis Power is off",
                BareMetal2GlobalConfig.CHECK_CHASSIS_POWER_STATUS_TIMEOUT.value(Integer.class));
        if (offed) {
            SQL.New(BareMetal2ChassisVO.class).eq(ResourceVO_.uuid, bmc.getUuid())
                    .set(BareMetal2ChassisAO_.powerStatus, BareMetal2ChassisPowerStatus.POWER_OFF).update();
        }

        return offed;
    }

    @Override
    public boolean powerResetBareMetal2Chassis(BareMetal2ChassisInventory bmc, String bootDev) {
        if (CoreGlobalProperty.UNIT_TEST_ON) {
            SQL.New(BareMetal2ChassisVO.class).eq(ResourceVO_.uuid, bmc.getUuid())
                    .set(BareMetal2ChassisAO_.powerStatus, BareMetal2ChassisPowerStatus.POWER_ON).update();
            return true;
        }

        BareMetal2IpmiChassisInventory ipmi = getIpmiChassisInventory(bmc);
        if (ipmi == null) {
            logger.warn(String.format("baremetal2 chassis[%s] is not of type ipmi", bmc.getUuid()));
            return false;
        }

        if (StringUtils.isNotBlank(bootDev)) {
            if (!setBareMetal2ChassisBootDev(ipmi, bootDev)) {
                logger.error(String.format("failed to set baremetal2 chassis[uuid:%s] boot dev to %s", bmc.getUuid(), bootDev));
                return false;
            }
        }

        int code;
        // Reset on a powered-off chassis becomes power on; on or UNKNOWN sends reset, and either
        // way the poll waits for on.
        if (getBareMetal2ChassisPowerStatus(ipmi).equals("Chassis Power is off")) {
            logger.debug(String.format("baremetal2 chassis[uuid:%s] is currently powered off, so power it on instead of reset", bmc.getUuid()));
            code = IPMIToolCaller.fromBareMetal2IpmiChassisInventory(ipmi).powerOn();
        } else {
            code = IPMIToolCaller.fromBareMetal2IpmiChassisInventory(ipmi).powerReset();
        }
        if (code != 0) {
            return false;
        }

        boolean on = checkBareMetal2ChassisPowerStatus(
                ipmi,
                "Chassis Power is on",
                BareMetal2GlobalConfig.CHECK_CHASSIS_POWER_STATUS_TIMEOUT.value(Integer.class));
        if (on) {
            SQL.New(BareMetal2ChassisVO.class).eq(ResourceVO_.uuid, bmc.getUuid())
                    .set(BareMetal2ChassisAO_.powerStatus, BareMetal2ChassisPowerStatus.POWER_ON).update();
        }

        return on;
    }

    @Override
    public boolean setBareMetal2ChassisBootDev(BareMetal2ChassisInventory bmc, String bootDev) {
        // Returns before the ipxe mapping, so in unit-test mode any bootDev succeeds.
        if (CoreGlobalProperty.UNIT_TEST_ON) {
            return true;
        }

        BareMetal2IpmiChassisInventory ipmi = getIpmiChassisInventory(bmc);
        if (ipmi == null) {
            logger.warn(String.format("baremetal2 chassis[%s] is not of type ipmi", bmc.getUuid()));
            return false;
        }

        // bootDev must be non-null here, and callers in this class pass only non-blank values;
        // ipxe is sent to ipmitool as pxe, and any other name passes through unchanged.
        if (bootDev.equals("ipxe")) {
            bootDev = "pxe";
        }

        int code = IPMIToolCaller.fromBareMetal2IpmiChassisInventory(ipmi).setBootDev(bootDev);
        return code == 0 ? true : false;
    }

    /**
     * Returns an inventory that is already of the IPMI type as it is; otherwise loads the IPMI row
     * with the same uuid, so null means the chassis has no IPMI record and callers treat it as not
     * IPMI.
     */
    private BareMetal2IpmiChassisInventory getIpmiChassisInventory(BareMetal2ChassisInventory bmc) {
        if (bmc instanceof BareMetal2IpmiChassisInventory) {
            return (BareMetal2IpmiChassisInventory)bmc;
        }

        BareMetal2IpmiChassisVO chassis = dbf.findByUuid(bmc.getUuid(), BareMetal2IpmiChassisVO.class);
        if (chassis == null) {
            return null;
        }

        return BareMetal2IpmiChassisInventory.valueOf(chassis);
    }
}
