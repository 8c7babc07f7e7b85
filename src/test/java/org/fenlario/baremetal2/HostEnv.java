package org.fenlario.baremetal2;

import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.stubhost.ExampleHost;

/**
 * The example host's context, started once for all tests of a run, as the example host starts it.
 */
public class HostEnv {
    private static ExampleHost host;

    public static synchronized ExampleHost host() {
        if (host == null) {
            try {
                host = ExampleHost.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return host;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Message> T call(APIMessage msg) {
        return (T) host().call(msg);
    }

    public static <T> T bean(Class<T> clazz) {
        return host().getContext().getBean(clazz);
    }
}
