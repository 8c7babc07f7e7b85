// Stand-in for the host server's older bulk update builder.
package org.fenlario.core.db;

import javax.persistence.metamodel.SingularAttribute;

public class UpdateQuery {
    private final SQL sql;

    private UpdateQuery(Class<?> entityClass) {
        sql = SQL.New(entityClass);
    }

    public static UpdateQuery New(Class<?> entityClass) {
        return new UpdateQuery(entityClass);
    }

    public UpdateQuery set(SingularAttribute attr, Object value) {
        sql.set(attr, value);
        return this;
    }

    public UpdateQuery isNull(SingularAttribute attr) {
        sql.isNull(attr);
        return this;
    }

    public UpdateQuery condAnd(SingularAttribute attr, SimpleQuery.Op op, Object... values) {
        sql.conditions().add(attr, op, values);
        return this;
    }

    public int update() {
        return sql.update();
    }

    public int delete() {
        return sql.delete();
    }
}
