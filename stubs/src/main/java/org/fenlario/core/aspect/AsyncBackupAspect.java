// Stand-in for the host server's aspect around the bodies of completions and callbacks: an
// exception thrown by the body is reported to the async backups the object was made with
// (completions fail, messages get an error reply, flow triggers fail, task chains go on).
package org.fenlario.core.aspect;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.cloudbus.CloudBusListCallBack;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.core.AbstractCompletion;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.exception.CloudRuntimeException;
import org.fenlario.header.message.Message;
import org.fenlario.header.rest.JsonAsyncRESTCallback;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class AsyncBackupAspect {
    private static final CLogger logger = Utils.getLogger(AsyncBackupAspect.class);
    private static final AsyncBackupAspect instance = new AsyncBackupAspect();

    public static AsyncBackupAspect aspectOf() {
        return instance;
    }

    public static ErrorCode toError(Throwable t) {
        if (t instanceof OperationFailureException) {
            return ((OperationFailureException) t).getErrorCode();
        }
        if (t instanceof ApiMessageInterceptionException && ((ApiMessageInterceptionException) t).getError() != null) {
            return ((ApiMessageInterceptionException) t).getError();
        }
        return Platform.inerr(String.valueOf(t.getMessage()));
    }

    /**
     * Reports the error to each backup in the way its type takes it.
     */
    public static void reportError(List<AsyncBackup> backups, ErrorCode err) {
        for (AsyncBackup backup : backups) {
            reportError(backup, err);
        }
    }

    public static void reportError(AsyncBackup backup, ErrorCode err) {
        try {
            if (backup instanceof Completion) {
                ((Completion) backup).fail(err);
            } else if (backup instanceof ReturnValueCompletion) {
                ((ReturnValueCompletion) backup).fail(err);
            } else if (backup instanceof NoErrorCompletion) {
                ((NoErrorCompletion) backup).done();
            } else if (backup instanceof WhileDoneCompletion) {
                ErrorCodeList list = new ErrorCodeList();
                list.getCauses().add(err);
                ((WhileDoneCompletion) backup).done(list);
            } else if (backup instanceof WhileCompletion) {
                ((WhileCompletion) backup).addError(err);
                ((WhileCompletion) backup).allDone();
            } else if (backup instanceof FlowTrigger) {
                ((FlowTrigger) backup).fail(err);
            } else if (backup instanceof FlowRollback) {
                ((FlowRollback) backup).rollback();
            } else if (backup instanceof SyncTaskChain) {
                ((SyncTaskChain) backup).next();
            } else if (backup instanceof Message) {
                Platform.getApplicationContext().getBean(CloudBus.class).replyErrorByMessageType((Message) backup, err);
            } else if (backup instanceof AbstractCompletion) {
                reportError(((AbstractCompletion) backup).getBackups(), err);
            } else {
                logger.warn(String.format("no way to report error %s to %s", err, backup));
            }
        } catch (Throwable t) {
            logger.warn(String.format("failed to report error %s to %s", err, backup), t);
        }
    }

    static void proceed(Object target, AroundClosure closure) {
        try {
            closure.run(new Object[]{target});
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new CloudRuntimeException(t);
        }
    }

    private void around(AbstractCompletion target, AroundClosure closure) {
        try {
            closure.run(new Object[]{target});
        } catch (Throwable t) {
            logger.warn(String.format("unhandled exception in %s", target.getClass().getName()), t);
            reportError(target.getBackups(), toError(t));
        }
    }

    // Completion.success
    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(Completion target, AroundClosure closure) {
        around(target, closure);
    }

    // Completion.fail
    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(Completion target, AroundClosure closure) {
        around(target, closure);
    }

    // ReturnValueCompletion.success
    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(ReturnValueCompletion target, AroundClosure closure) {
        around(target, closure);
    }

    // ReturnValueCompletion.fail
    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(ReturnValueCompletion target, AroundClosure closure) {
        around(target, closure);
    }

    // WhileDoneCompletion.done
    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(WhileDoneCompletion target, AroundClosure closure) {
        around(target, closure);
    }

    // CloudBusCallBack.run
    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(CloudBusCallBack target, AroundClosure closure) {
        around(target, closure);
    }

    // CloudBusListCallBack.run
    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$11$37d05202(CloudBusListCallBack target, AroundClosure closure) {
        around(target, closure);
    }

    // ChainTask.run: an exception goes on to ThreadFacade, which reports it to the task's backups
    // and lets the chain go on
    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(ChainTask target, AroundClosure closure) {
        proceed(target, closure);
    }

    // JsonAsyncRESTCallback.success
    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(JsonAsyncRESTCallback target, AroundClosure closure) {
        around(target, closure);
    }

    // JsonAsyncRESTCallback.fail
    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(JsonAsyncRESTCallback target, AroundClosure closure) {
        around(target, closure);
    }

    // FlowDoneHandler.handle
    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(FlowDoneHandler target, AroundClosure closure) {
        around(target, closure);
    }

    // FlowErrorHandler.handle
    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(FlowErrorHandler target, AroundClosure closure) {
        around(target, closure);
    }
}
