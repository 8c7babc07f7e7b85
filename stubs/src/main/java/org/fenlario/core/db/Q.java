// Stand-in for the host server's typed query builder on JPA metamodel attributes.
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Selection;
import javax.persistence.metamodel.SingularAttribute;

public class Q<T> {
    private final Class<T> entityClass;
    private final Conditions conditions = new Conditions();
    private final List<SingularAttribute> selects = new ArrayList<>();
    private final List<SingularAttribute> groupBys = new ArrayList<>();

    private Q(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    public static <T> Q<T> New(Class<T> entityClass) {
        return new Q<>(entityClass);
    }

    Conditions conditions() {
        return conditions;
    }

    public Q<T> eq(SingularAttribute attr, Object value) {
        conditions.add(attr, SimpleQuery.Op.EQ, value);
        return this;
    }

    public Q<T> notEq(SingularAttribute attr, Object value) {
        conditions.add(attr, SimpleQuery.Op.NOT_EQ, value);
        return this;
    }

    public Q<T> in(SingularAttribute attr, Collection values) {
        conditions.add(attr, SimpleQuery.Op.IN, values);
        return this;
    }

    public Q<T> notIn(SingularAttribute attr, Collection values) {
        conditions.add(attr, SimpleQuery.Op.NOT_IN, values);
        return this;
    }

    public Q<T> notNull(SingularAttribute attr) {
        conditions.add(attr, SimpleQuery.Op.NOT_NULL);
        return this;
    }

    public Q<T> select(SingularAttribute... attrs) {
        selects.addAll(Arrays.asList(attrs));
        return this;
    }

    public Q<T> groupBy(SingularAttribute attr) {
        groupBys.add(attr);
        return this;
    }

    @SuppressWarnings("unchecked")
    private <R> TypedQuery<R> build(EntityManager em, Class<R> resultClass, boolean tuple, boolean count) {
        CriteriaBuilder cb = em.getCriteriaBuilder();
        CriteriaQuery cq = tuple ? cb.createTupleQuery() : cb.createQuery((Class) (count ? Long.class : Object.class));
        Root root = cq.from(entityClass);
        if (count) {
            cq.select(cb.count(root));
        } else if (tuple) {
            List<Selection<?>> sels = new ArrayList<>();
            for (SingularAttribute a : selects) {
                sels.add(Conditions.path(root, a));
            }
            cq.multiselect(sels);
        } else if (!selects.isEmpty()) {
            cq.select(Conditions.path(root, selects.get(0)));
        } else {
            cq.select(root);
        }
        cq.where(conditions.build(cb, root));
        if (!groupBys.isEmpty()) {
            List groups = new ArrayList<>();
            for (SingularAttribute a : groupBys) {
                groups.add(Conditions.path(root, a));
            }
            cq.groupBy(groups);
        }
        return em.createQuery(cq);
    }

    /**
     * Entities that match, or the tuples of the selected attributes when more than one is selected.
     */
    @SuppressWarnings("unchecked")
    private <K> List<K> resultList(boolean first) {
        return DatabaseFacade.get().tx(em -> {
            TypedQuery<Object> q = build(em, Object.class, selects.size() > 1, false);
            if (first) {
                q.setMaxResults(1);
            }
            return new ArrayList<K>((List<K>) q.getResultList());
        });
    }

    public List<T> list() {
        return resultList(false);
    }

    /**
     * The first entity that matches, or null.
     */
    public T find() {
        List<T> ret = resultList(true);
        return ret.isEmpty() ? null : ret.get(0);
    }

    /**
     * The selected attribute of the first row that matches (a Tuple when several are selected), or null.
     */
    public <K> K findValue() {
        List<K> ret = resultList(true);
        return ret.isEmpty() ? null : ret.get(0);
    }

    /**
     * The selected attribute of every row that matches (Tuples when several are selected), in a list
     * that can be changed.
     */
    public <K> List<K> listValues() {
        return resultList(false);
    }

    public Tuple findTuple() {
        List<Tuple> ret = DatabaseFacade.get().tx(em -> {
            TypedQuery<Tuple> q = build(em, Tuple.class, true, false);
            q.setMaxResults(1);
            return q.getResultList();
        });
        return ret.isEmpty() ? null : ret.get(0);
    }

    public Long count() {
        return DatabaseFacade.get().tx(em -> build(em, Long.class, false, true).getSingleResult());
    }

    public boolean isExists() {
        return count() > 0;
    }
}
