// Stand-in for the host server's aspect that, after an object carrying a thread context is made,
// keeps a copy of the thread context of the thread that made it (SetThreadContextAspect puts it back).
package org.fenlario.header;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.fenlario.core.thread.ThreadContext;

public class HasThreadContextAspect {
    private static final HasThreadContextAspect instance = new HasThreadContextAspect();
    private final Map<Object, Map<String, String>> contexts = Collections.synchronizedMap(new WeakHashMap<>());

    public static HasThreadContextAspect aspectOf() {
        return instance;
    }

    public void ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(HasThreadContext obj) {
        contexts.put(obj, ThreadContext.copy());
    }

    public Map<String, String> getContext(Object obj) {
        return contexts.get(obj);
    }
}
