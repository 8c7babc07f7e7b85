// Stand-in for the host server's SQL batch with a result: scripts() runs in one transaction.
package org.fenlario.core.db;

public abstract class SQLBatchWithReturn<T> extends AbstractSQLBatch {
    protected abstract T scripts();

    public T execute() {
        return databaseFacade.tx(em -> scripts());
    }
}
