// Stand-in for the host server's SQL batches: the helpers their scripts() use, in the batch's transaction.
package org.fenlario.core.db;

abstract class AbstractSQLBatch {
    protected DatabaseFacade databaseFacade = DatabaseFacade.get();

    protected <K> Q<K> q(Class<K> entityClass) {
        return Q.New(entityClass);
    }

    protected SQL sql(String jpql) {
        return SQL.New(jpql);
    }

    protected SQL sql(Class<?> entityClass) {
        return SQL.New(entityClass);
    }

    protected <K> K merge(K entity) {
        return databaseFacade.getEntityManager().merge(entity);
    }

    protected void remove(Object entity) {
        databaseFacade.remove(entity);
    }
}
