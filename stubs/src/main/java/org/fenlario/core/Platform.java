// Stand-in for the host server's Platform: uuids, error codes, the management node's id and ip,
// and the Spring context the stand-in host runs in.
package org.fenlario.core;

import java.util.UUID;
import java.util.function.Supplier;

import org.fenlario.core.statemachine.StateMachine;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.SysErrors;
import org.springframework.context.ApplicationContext;

public class Platform {
    private static final String managementServerId = getUuid();
    private static ApplicationContext applicationContext;

    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void setApplicationContext(ApplicationContext context) {
        applicationContext = context;
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /**
     * Makes an object and fills its @Autowired fields from the Spring context.
     */
    public static <T> T New(Supplier<T> supplier) {
        T obj = supplier.get();
        if (applicationContext != null && obj != null) {
            applicationContext.getAutowireCapableBeanFactory().autowireBean(obj);
        }
        return obj;
    }

    public static String getManagementServerId() {
        return managementServerId;
    }

    public static String getManagementServerIp() {
        return System.getProperty("management.server.ip", "127.0.0.1");
    }

    public static <T, K> StateMachine<T, K> createStateMachine() {
        return new StateMachine<>();
    }

    public static ErrorCode err(Enum code, String fmt, Object... args) {
        String details = args == null || args.length == 0 ? fmt : String.format(fmt, args);
        return new ErrorCode(code.toString(), code.toString(), details);
    }

    public static ErrorCode operr(String fmt, Object... args) {
        return err(SysErrors.OPERATION_ERROR, fmt, args);
    }

    public static ErrorCode argerr(String fmt, Object... args) {
        return err(SysErrors.INVALID_ARGUMENT_ERROR, fmt, args);
    }

    public static ErrorCode inerr(String fmt, Object... args) {
        return err(SysErrors.INTERNAL_ERROR, fmt, args);
    }
}
