// Stand-in for the host server's database layer: the where-conditions shared by Q, SQL and UpdateQuery.
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.metamodel.SingularAttribute;

class Conditions {
    interface Condition {
        Predicate build(CriteriaBuilder cb, Root<?> root);
    }

    private final List<Condition> conditions = new ArrayList<>();

    /**
     * The attribute is found by name, so a metamodel field declared for a super class of the
     * entity (ResourceVO_.uuid, HostAO_.state, ...) works on it too.
     */
    static <X> Path<X> path(Root<?> root, SingularAttribute<?, ?> attr) {
        if (attr == null) {
            throw new IllegalStateException("a metamodel attribute is null: the entity manager factory has not filled the metamodel classes yet");
        }
        return root.get(attr.getName());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void add(SingularAttribute attr, SimpleQuery.Op op, Object... values) {
        Object value = values == null || values.length == 0 ? null : values[0];
        switch (op) {
            case EQ:
                conditions.add((cb, root) -> cb.equal(path(root, attr), value));
                break;
            case NOT_EQ:
                conditions.add((cb, root) -> cb.notEqual(path(root, attr), value));
                break;
            case IN:
            case NOT_IN:
                Collection<?> c = value instanceof Collection ? (Collection<?>) value : java.util.Arrays.asList(values);
                if (c.isEmpty()) {
                    // nothing is in an empty list
                    conditions.add(op == SimpleQuery.Op.IN ? (cb, root) -> cb.disjunction() : (cb, root) -> cb.conjunction());
                } else if (op == SimpleQuery.Op.IN) {
                    conditions.add((cb, root) -> path(root, attr).in(c));
                } else {
                    conditions.add((cb, root) -> cb.not(path(root, attr).in(c)));
                }
                break;
            case NULL:
                conditions.add((cb, root) -> cb.isNull(path(root, attr)));
                break;
            case NOT_NULL:
                conditions.add((cb, root) -> cb.isNotNull(path(root, attr)));
                break;
            default:
                throw new IllegalArgumentException(String.format("unknown op %s", op));
        }
    }

    Predicate[] build(CriteriaBuilder cb, Root<?> root) {
        Predicate[] ret = new Predicate[conditions.size()];
        for (int i = 0; i < conditions.size(); i++) {
            ret[i] = conditions.get(i).build(cb, root);
        }
        return ret;
    }
}
