// Stand-in for the host server's aspect that lets a completion's success or fail body run only
// once: later calls on the same completion are dropped.
package org.fenlario.core.aspect;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class CompletionSingleCallAspect {
    private static final CLogger logger = Utils.getLogger(CompletionSingleCallAspect.class);
    private static final CompletionSingleCallAspect instance = new CompletionSingleCallAspect();
    private final Set<Object> called = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static CompletionSingleCallAspect aspectOf() {
        return instance;
    }

    private void around(Object completion, AroundClosure closure) {
        if (!called.add(completion)) {
            logger.warn(String.format("completion %s was called more than once, the later call is dropped", completion.getClass().getName()));
            return;
        }
        AsyncBackupAspect.proceed(completion, closure);
    }

    // Completion.success
    public void ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(Completion completion, AroundClosure closure) {
        around(completion, closure);
    }

    // Completion.fail
    public void ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(Completion completion, AroundClosure closure) {
        around(completion, closure);
    }

    // ReturnValueCompletion.success
    public void ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(ReturnValueCompletion completion, AroundClosure closure) {
        around(completion, closure);
    }

    // ReturnValueCompletion.fail
    public void ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(ReturnValueCompletion completion, AroundClosure closure) {
        around(completion, closure);
    }
}
