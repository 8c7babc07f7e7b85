// Stand-in for the host server's older query builder: conditions added with an Op.
package org.fenlario.core.db;

import javax.persistence.metamodel.SingularAttribute;

public class SimpleQuery<T> {
    public enum Op {
        EQ,
        NOT_EQ,
        IN,
        NOT_IN,
        NULL,
        NOT_NULL
    }

    private final Q<T> q;

    SimpleQuery(Class<T> entityClass) {
        q = Q.New(entityClass);
    }

    public SimpleQuery<T> add(SingularAttribute attr, Op op, Object... values) {
        q.conditions().add(attr, op, values);
        return this;
    }

    public T find() {
        return q.find();
    }
}
