// Stand-in for the host server's thread context: a few keys (such as the API id) that follow a
// job from thread to thread through the objects that carry a thread context.
package org.fenlario.core.thread;

import java.util.HashMap;
import java.util.Map;

public class ThreadContext {
    private static final ThreadLocal<Map<String, String>> context = ThreadLocal.withInitial(HashMap::new);

    public static void put(String key, String value) {
        context.get().put(key, value);
    }

    public static String get(String key) {
        return context.get().get(key);
    }

    public static Map<String, String> copy() {
        return new HashMap<>(context.get());
    }

    public static void set(Map<String, String> values) {
        Map<String, String> map = context.get();
        map.clear();
        if (values != null) {
            map.putAll(values);
        }
    }

    public static void clear() {
        context.remove();
    }
}
