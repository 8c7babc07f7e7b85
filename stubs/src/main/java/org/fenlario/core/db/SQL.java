// Stand-in for the host server's SQL helper: a JPQL string run as written with named parameters, or a
// bulk update/delete of an entity class built from metamodel attributes.
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaDelete;
import javax.persistence.criteria.CriteriaUpdate;
import javax.persistence.criteria.Root;
import javax.persistence.metamodel.SingularAttribute;

public class SQL {
    private String jpql;
    private Class<?> returnClass;
    private Class<?> entityClass;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Conditions conditions = new Conditions();
    private final Map<SingularAttribute, Object> sets = new LinkedHashMap<>();

    private SQL() {
    }

    public static SQL New(String jpql) {
        SQL sql = new SQL();
        sql.jpql = jpql;
        return sql;
    }

    public static SQL New(String jpql, Class<?> returnClass) {
        SQL sql = New(jpql);
        sql.returnClass = returnClass;
        return sql;
    }

    /**
     * For a bulk update or delete of the rows of entityClass that match the conditions.
     */
    public static SQL New(Class<?> entityClass) {
        SQL sql = new SQL();
        sql.entityClass = entityClass;
        return sql;
    }

    Conditions conditions() {
        return conditions;
    }

    public SQL param(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public SQL eq(SingularAttribute attr, Object value) {
        conditions.add(attr, SimpleQuery.Op.EQ, value);
        return this;
    }

    public SQL in(SingularAttribute attr, java.util.Collection values) {
        conditions.add(attr, SimpleQuery.Op.IN, values);
        return this;
    }

    public SQL notIn(SingularAttribute attr, java.util.Collection values) {
        conditions.add(attr, SimpleQuery.Op.NOT_IN, values);
        return this;
    }

    public SQL isNull(SingularAttribute attr) {
        conditions.add(attr, SimpleQuery.Op.NULL);
        return this;
    }

    public SQL set(SingularAttribute attr, Object value) {
        sets.put(attr, value);
        return this;
    }

    private Query query(EntityManager em) {
        Query q = returnClass == null ? em.createQuery(jpql) : em.createQuery(jpql, returnClass);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            q.setParameter(e.getKey(), e.getValue());
        }
        return q;
    }

    /**
     * The first row of the result, or null.
     */
    @SuppressWarnings("unchecked")
    public <K> K find() {
        List<K> ret = DatabaseFacade.get().tx(em -> {
            Query q = query(em);
            q.setMaxResults(1);
            return (List<K>) q.getResultList();
        });
        return ret.isEmpty() ? null : ret.get(0);
    }

    @SuppressWarnings("unchecked")
    public <K> List<K> list() {
        return DatabaseFacade.get().tx(em -> new ArrayList<K>((List<K>) query(em).getResultList()));
    }

    /**
     * Runs an update or delete statement; returns the number of rows it changed.
     */
    public int execute() {
        return DatabaseFacade.get().tx(em -> query(em).executeUpdate());
    }

    @SuppressWarnings("unchecked")
    public int update() {
        if (entityClass == null) {
            return execute();
        }
        return DatabaseFacade.get().tx(em -> {
            CriteriaBuilder cb = em.getCriteriaBuilder();
            CriteriaUpdate cu = cb.createCriteriaUpdate(entityClass);
            Root root = cu.from(entityClass);
            for (Map.Entry<SingularAttribute, Object> e : sets.entrySet()) {
                cu.set(Conditions.path(root, e.getKey()), e.getValue());
            }
            cu.where(conditions.build(cb, root));
            return em.createQuery(cu).executeUpdate();
        });
    }

    @SuppressWarnings("unchecked")
    public int delete() {
        if (entityClass == null) {
            return execute();
        }
        return DatabaseFacade.get().tx(em -> {
            CriteriaBuilder cb = em.getCriteriaBuilder();
            CriteriaDelete cd = cb.createCriteriaDelete(entityClass);
            Root root = cd.from(entityClass);
            cd.where(conditions.build(cb, root));
            return em.createQuery(cd).executeUpdate();
        });
    }

    /**
     * Rows are deleted for good; the stand-in keeps no soft-deleted rows, so this is delete().
     */
    public int hardDelete() {
        return delete();
    }
}
