// Stand-in for the host server's aspect that, before a callback's body runs, puts back the thread
// context kept when the callback was made (see HasThreadContextAspect).
package org.fenlario.core.aspect;

import java.util.Map;

import org.fenlario.core.thread.ThreadContext;
import org.fenlario.header.HasThreadContext;
import org.fenlario.header.HasThreadContextAspect;

public class SetThreadContextAspect {
    private static final SetThreadContextAspect instance = new SetThreadContextAspect();

    public static SetThreadContextAspect aspectOf() {
        return instance;
    }

    private void setContext(HasThreadContext obj) {
        Map<String, String> context = HasThreadContextAspect.aspectOf().getContext(obj);
        if (context != null) {
            ThreadContext.set(context);
        }
    }

    // Completion.success
    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(HasThreadContext obj) {
        setContext(obj);
    }

    // Completion.fail
    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(HasThreadContext obj) {
        setContext(obj);
    }

    // ReturnValueCompletion.success
    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(HasThreadContext obj) {
        setContext(obj);
    }

    // ReturnValueCompletion.fail
    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(HasThreadContext obj) {
        setContext(obj);
    }

    // CloudBusCallBack.run
    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(HasThreadContext obj) {
        setContext(obj);
    }

    // CloudBusListCallBack.run
    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$10$20a46d0c(HasThreadContext obj) {
        setContext(obj);
    }

    // ChainTask.run
    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(HasThreadContext obj) {
        setContext(obj);
    }

    // JsonAsyncRESTCallback.fail
    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(HasThreadContext obj) {
        setContext(obj);
    }

    // JsonAsyncRESTCallback.success
    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(HasThreadContext obj) {
        setContext(obj);
    }

    // FlowDoneHandler.handle
    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(HasThreadContext obj) {
        setContext(obj);
    }

    // FlowErrorHandler.handle
    public void ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(HasThreadContext obj) {
        setContext(obj);
    }
}
