// Stand-in for the host server's asynchronous loop: each item is handed to the body with a
// WhileCompletion; done() goes on with the next item, allDone() ends the loop; at the end the
// WhileDoneCompletion gets the errors that were added.
package org.fenlario.core.asyncbatch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class While<T> {
    private static final CLogger logger = Utils.getLogger(While.class);

    public interface Do<T> {
        void accept(T item, WhileCompletion completion);
    }

    private final Collection<T> items;
    private Do<T> body;
    private Iterator<T> iterator;
    private final List<ErrorCode> errors = new ArrayList<>();
    private final AtomicBoolean finished = new AtomicBoolean();
    private WhileDoneCompletion doneCompletion;

    public While(Collection<T> items) {
        this.items = items;
    }

    public While<T> each(Do<T> body) {
        this.body = body;
        return this;
    }

    public void run(WhileDoneCompletion completion) {
        doneCompletion = completion;
        iterator = items == null ? new ArrayList<T>().iterator() : new ArrayList<>(items).iterator();
        runNext();
    }

    private void runNext() {
        if (!iterator.hasNext()) {
            finish();
            return;
        }

        T item = iterator.next();
        ItemCompletion completion = new ItemCompletion();
        try {
            body.accept(item, completion);
        } catch (Throwable t) {
            completion.addError(AsyncBackupAspect.toError(t));
            completion.done();
        }
    }

    private void finish() {
        if (!finished.compareAndSet(false, true)) {
            return;
        }
        ErrorCodeList list = new ErrorCodeList();
        synchronized (errors) {
            list.setCauses(new ArrayList<>(errors));
        }
        if (doneCompletion != null) {
            try {
                doneCompletion.done(list);
            } catch (Throwable t) {
                logger.warn("done completion of a While threw", t);
                AsyncBackupAspect.reportError(doneCompletion.getBackups(), AsyncBackupAspect.toError(t));
            }
        }
    }

    private class ItemCompletion implements WhileCompletion {
        private final AtomicBoolean called = new AtomicBoolean();

        @Override
        public void done() {
            if (called.compareAndSet(false, true) && !finished.get()) {
                runNext();
            }
        }

        @Override
        public void allDone() {
            if (called.compareAndSet(false, true)) {
                finish();
            }
        }

        @Override
        public void addError(ErrorCode error) {
            synchronized (errors) {
                errors.add(error);
            }
        }
    }
}
