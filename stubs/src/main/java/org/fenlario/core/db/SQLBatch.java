// Stand-in for the host server's SQL batch: scripts() runs in one transaction.
package org.fenlario.core.db;

public abstract class SQLBatch extends AbstractSQLBatch {
    protected abstract void scripts();

    public void execute() {
        databaseFacade.tx(em -> {
            scripts();
            return null;
        });
    }
}
