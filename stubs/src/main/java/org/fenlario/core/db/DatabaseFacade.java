// Stand-in for the host server's database facade: JPA (Hibernate) on H2, every call in a transaction
// that joins the caller's one if there is one.
package org.fenlario.core.db;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.persistence.Column;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceContext;
import javax.persistence.metamodel.EntityType;
import javax.sql.DataSource;

import org.fenlario.header.identity.AccountResourceRefVO;
import org.fenlario.header.identity.OwnedByAccount;
import org.fenlario.header.tag.AutoDeleteTag;
import org.fenlario.header.vo.EO;
import org.fenlario.header.vo.ForeignKey;
import org.fenlario.header.vo.ResourceVO;
import org.fenlario.header.vo.SoftDeletionCascade;
import org.fenlario.header.vo.SoftDeletionCascades;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.hibernate.persister.entity.EntityPersister;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class DatabaseFacade implements InitializingBean {
    private static final CLogger logger = Utils.getLogger(DatabaseFacade.class);
    private static volatile DatabaseFacade instance;
    private static final String FK_PREFIX = "fk_";

    @PersistenceContext
    private EntityManager entityManager;
    @Autowired
    private EntityManagerFactory entityManagerFactory;
    @Autowired
    private PlatformTransactionManager transactionManager;
    @Autowired
    private DataSource dataSource;

    private TransactionTemplate transactionTemplate;
    private final List<SoftDeletionCascade> softDeletionCascades = new ArrayList<>();
    private final Map<SoftDeletionCascade, Class<?>> softDeletionChildren = new HashMap<>();

    public static DatabaseFacade get() {
        if (instance == null) {
            throw new IllegalStateException("the database facade is not started; build the Spring context with stubhost/db.xml first");
        }
        return instance;
    }

    @Override
    public void afterPropertiesSet() {
        transactionTemplate = new TransactionTemplate(transactionManager);
        installColumnDefaults();
        dropAssociationForeignKeys();
        installForeignKeys();
        for (EntityType<?> t : entityManagerFactory.getMetamodel().getEntities()) {
            List<SoftDeletionCascade> cascades = new ArrayList<>();
            SoftDeletionCascades all = t.getJavaType().getAnnotation(SoftDeletionCascades.class);
            if (all != null) {
                cascades.addAll(Arrays.asList(all.value()));
            }
            SoftDeletionCascade one = t.getJavaType().getAnnotation(SoftDeletionCascade.class);
            if (one != null) {
                cascades.add(one);
            }
            for (SoftDeletionCascade sc : cascades) {
                softDeletionCascades.add(sc);
                softDeletionChildren.put(sc, t.getJavaType());
            }
        }
        instance = this;
    }

    /**
     * Runs func in a transaction (the current one if there is one) with the transaction's entity manager.
     */
    <T> T tx(Function<EntityManager, T> func) {
        return transactionTemplate.execute(status -> func.apply(entityManager));
    }

    public EntityManager getEntityManager() {
        return entityManager;
    }

    public <T> T findByUuid(String uuid, Class<T> entityClass) {
        if (uuid == null) {
            return null;
        }
        return tx(em -> em.find(entityClass, uuid));
    }

    public boolean isExist(Object id, Class<?> entityClass) {
        return id != null && tx(em -> em.find(entityClass, id) != null);
    }

    public <T> T persist(T entity) {
        return tx(em -> {
            persist(em, entity);
            return entity;
        });
    }

    /**
     * As the server does, the owner account of an OwnedByAccount resource is recorded with it.
     */
    private static void persist(EntityManager em, Object entity) {
        em.persist(entity);
        if (entity instanceof OwnedByAccount && entity instanceof ResourceVO && ((OwnedByAccount) entity).getAccountUuid() != null) {
            em.persist(AccountResourceRefVO.newOwn(((OwnedByAccount) entity).getAccountUuid(), ((ResourceVO) entity).getUuid(), entity.getClass()));
        }
    }

    /**
     * The rows of @SoftDeletionCascade children of the entity go first; a removed resource also
     * loses its owner record and, for an @AutoDeleteTag VO, its tags.
     */
    private void remove(EntityManager em, Object entity) {
        if (entity instanceof ResourceVO) {
            for (SoftDeletionCascade sc : softDeletionCascades) {
                if (sc.parent().isInstance(entity)) {
                    String child = em.getMetamodel().entity(softDeletionChildren.get(sc)).getName();
                    em.createQuery(String.format("delete from %s where %s = :uuid", child, sc.joinColumn()))
                            .setParameter("uuid", ((ResourceVO) entity).getUuid()).executeUpdate();
                }
            }
        }
        em.remove(entity);
        if (!(entity instanceof ResourceVO)) {
            return;
        }
        String uuid = ((ResourceVO) entity).getUuid();
        em.createQuery("delete from AccountResourceRefVO where resourceUuid = :uuid").setParameter("uuid", uuid).executeUpdate();
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(AutoDeleteTag.class)) {
                em.createQuery("delete from SystemTagVO where resourceUuid = :uuid").setParameter("uuid", uuid).executeUpdate();
                break;
            }
        }
    }

    /**
     * Persists and reads the row back, so columns the database fills (createDate, generated ids) are set.
     */
    public <T> T persistAndRefresh(T entity) {
        return tx(em -> {
            persist(em, entity);
            em.flush();
            em.refresh(entity);
            return entity;
        });
    }

    public void persistCollection(Collection<?> entities) {
        tx(em -> {
            for (Object e : entities) {
                persist(em, e);
            }
            return null;
        });
    }

    public <T> T update(T entity) {
        return tx(em -> em.merge(entity));
    }

    public <T> T updateAndRefresh(T entity) {
        return tx(em -> {
            T merged = em.merge(entity);
            em.flush();
            em.refresh(merged);
            return merged;
        });
    }

    public void updateCollection(Collection<?> entities) {
        tx(em -> {
            for (Object e : entities) {
                em.merge(e);
            }
            return null;
        });
    }

    /**
     * The entity as it is in the database now, or null if its row is gone.
     */
    @SuppressWarnings("unchecked")
    public <T> T reload(T entity) {
        Object id = entityManagerFactory.getPersistenceUnitUtil().getIdentifier(entity);
        return tx(em -> (T) em.find(entity.getClass(), id));
    }

    public void remove(Object entity) {
        Object id = entityManagerFactory.getPersistenceUnitUtil().getIdentifier(entity);
        removeByPrimaryKey(id, entity.getClass());
    }

    public void removeByPrimaryKey(Object id, Class<?> entityClass) {
        tx(em -> {
            Object e = em.find(entityClass, id);
            if (e != null) {
                remove(em, e);
            }
            return null;
        });
    }

    public void removeByPrimaryKeys(Collection<?> ids, Class<?> entityClass) {
        tx(em -> {
            for (Object id : ids) {
                Object e = em.find(entityClass, id);
                if (e != null) {
                    remove(em, e);
                }
            }
            return null;
        });
    }

    public void removeCollection(Collection<?> entities, Class<?> entityClass) {
        List<Object> ids = new ArrayList<>();
        for (Object e : entities) {
            ids.add(entityManagerFactory.getPersistenceUnitUtil().getIdentifier(e));
        }
        removeByPrimaryKeys(ids, entityClass);
    }

    public long count(Class<?> entityClass) {
        return Q.New(entityClass).count();
    }

    public <T> SimpleQuery<T> createQuery(Class<T> entityClass) {
        return new SimpleQuery<>(entityClass);
    }

    /**
     * Removes the soft-deleted rows of the VO's EO. The stand-in deletes rows for good, so there are none.
     */
    public void eoCleanup(Class<?> voClass) {
        eoCleanup(voClass, null);
    }

    public void eoCleanup(Class<?> voClass, Object id) {
        EO at = voClass.getAnnotation(EO.class);
        if (at == null) {
            throw new IllegalArgumentException(String.format("%s has no @EO", voClass.getName()));
        }
        logger.debug(String.format("no soft-deleted rows of %s to clean up", at.EOClazz().getSimpleName()));
    }

    /**
     * Inserts a row of the sequence entity and returns its generated id.
     */
    public long generateSequenceNumber(Class<?> seqClass) {
        return tx(em -> {
            try {
                Object seq = seqClass.getDeclaredConstructor().newInstance();
                em.persist(seq);
                em.flush();
                return ((Number) entityManagerFactory.getPersistenceUnitUtil().getIdentifier(seq)).longValue();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }

    public String getDbVersion() {
        try (Connection c = dataSource.getConnection()) {
            return c.getMetaData().getDatabaseProductVersion();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    private AbstractEntityPersister persister(Class<?> entityClass) {
        EntityPersister p = entityManagerFactory.unwrap(SessionFactoryImplementor.class).getMetamodel().entityPersister(entityClass);
        return (AbstractEntityPersister) p;
    }

    private boolean isEntity(Class<?> clazz) {
        for (EntityType<?> t : entityManagerFactory.getMetamodel().getEntities()) {
            if (t.getJavaType() == clazz) {
                return true;
            }
        }
        return false;
    }

    /**
     * The table and column of a property of an entity, as mapped by Hibernate.
     */
    private String[] tableAndColumn(Class<?> entityClass, String property) {
        AbstractEntityPersister p = persister(entityClass);
        if (property.equals(p.getIdentifierPropertyName())) {
            return new String[]{p.getTableName(), p.getIdentifierColumnNames()[0]};
        }
        return new String[]{p.getPropertyTableName(property), p.getPropertyColumnNames(property)[0]};
    }

    private void runDdl(String ddl) {
        try (Connection c = dataSource.getConnection(); Statement s = c.createStatement()) {
            s.execute(ddl);
        } catch (SQLException e) {
            logger.warn(String.format("unable to run [%s]: %s", ddl, e.getMessage()));
        }
    }

    /**
     * As in the server's schema, createDate is set by the database on insert and lastOpDate on
     * every insert and update: a null written to them becomes the current time.
     */
    private void installColumnDefaults() {
        for (EntityType<?> t : entityManagerFactory.getMetamodel().getEntities()) {
            for (String column : new String[]{"createDate", "lastOpDate"}) {
                String property = propertyOfColumn(t.getJavaType(), column);
                if (property == null) {
                    continue;
                }
                String[] tc = tableAndColumn(t.getJavaType(), property);
                runDdl(String.format("ALTER TABLE %s ALTER COLUMN %s SET DEFAULT CURRENT_TIMESTAMP", tc[0], tc[1]));
                runDdl(String.format("ALTER TABLE %s ALTER COLUMN %s SET DEFAULT ON NULL", tc[0], tc[1]));
                if (column.equals("lastOpDate")) {
                    runDdl(String.format("ALTER TABLE %s ALTER COLUMN %s SET ON UPDATE CURRENT_TIMESTAMP", tc[0], tc[1]));
                }
            }
        }
    }

    /**
     * The field that holds the column: the one of that name, or the one whose @Column names it.
     */
    private static String propertyOfColumn(Class<?> clazz, String column) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column annotation = f.getAnnotation(Column.class);
                if (f.getName().equals(column) || annotation != null && annotation.name().equals(column)) {
                    return f.getName();
                }
            }
        }
        return null;
    }

    /**
     * Hibernate makes a constraint for every association join column; the server's schema has only
     * the declared ones (@ForeignKey) and those of the joined tables (on their primary key), so the
     * others are dropped.
     */
    private void dropAssociationForeignKeys() {
        List<String> drops = new ArrayList<>();
        try (Connection c = dataSource.getConnection()) {
            DatabaseMetaData meta = c.getMetaData();
            try (ResultSet tables = meta.getTables(null, null, "%", new String[]{"TABLE"})) {
                while (tables.next()) {
                    String schema = tables.getString("TABLE_SCHEM");
                    String table = tables.getString("TABLE_NAME");
                    if ("INFORMATION_SCHEMA".equals(schema)) {
                        continue;
                    }
                    Set<String> pk = new HashSet<>();
                    try (ResultSet keys = meta.getPrimaryKeys(null, schema, table)) {
                        while (keys.next()) {
                            pk.add(keys.getString("COLUMN_NAME"));
                        }
                    }
                    try (ResultSet fks = meta.getImportedKeys(null, schema, table)) {
                        while (fks.next()) {
                            String name = fks.getString("FK_NAME");
                            if (!pk.contains(fks.getString("FKCOLUMN_NAME")) && !name.toUpperCase().startsWith(FK_PREFIX.toUpperCase())) {
                                drops.add(String.format("ALTER TABLE %s DROP CONSTRAINT IF EXISTS %s", table, name));
                            }
                        }
                    }
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        drops.forEach(this::runDdl);
    }

    /**
     * Turns the @ForeignKey fields of the entities into constraints of the database, with their
     * delete action. A parent given as an EO class stands for its VO (ZoneEO for ZoneVO).
     */
    private void installForeignKeys() {
        for (EntityType<?> t : entityManagerFactory.getMetamodel().getEntities()) {
            Class<?> clazz = t.getJavaType();
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    ForeignKey fk = f.getAnnotation(ForeignKey.class);
                    if (fk == null) {
                        continue;
                    }
                    // a field is constrained once, by the entity whose own table holds its column
                    String[] child = tableAndColumn(clazz, f.getName());
                    if (!child[0].equalsIgnoreCase(persister(clazz).getTableName())) {
                        continue;
                    }
                    Class<?> parent = parentEntity(fk.parentEntityClass());
                    if (parent == null) {
                        logger.warn(String.format("no entity for the parent %s of %s.%s, no foreign key made",
                                fk.parentEntityClass().getName(), clazz.getSimpleName(), f.getName()));
                        continue;
                    }
                    String[] target = tableAndColumn(parent, fk.parentKey());
                    String action;
                    switch (fk.onDeleteAction()) {
                        case CASCADE:
                            action = "CASCADE";
                            break;
                        case SET_NULL:
                            action = "SET NULL";
                            break;
                        case RESTRICT:
                            action = "RESTRICT";
                            break;
                        default:
                            action = "NO ACTION";
                    }
                    String name = String.format("%s%s_%s", FK_PREFIX, child[0], child[1]);
                    runDdl(String.format("ALTER TABLE %s ADD CONSTRAINT IF NOT EXISTS %s FOREIGN KEY (%s) REFERENCES %s(%s) ON DELETE %s",
                            child[0], name, child[1], target[0], target[1], action));
                }
            }
        }
    }

    private Class<?> parentEntity(Class<?> parent) {
        if (isEntity(parent) && !parent.getSimpleName().endsWith("EO")) {
            return parent;
        }
        if (parent.getSimpleName().endsWith("EO")) {
            String voName = parent.getName().substring(0, parent.getName().length() - 2) + "VO";
            try {
                Class<?> vo = Class.forName(voName, false, parent.getClassLoader());
                if (isEntity(vo)) {
                    return vo;
                }
            } catch (ClassNotFoundException ignored) {
                // no VO of that name
            }
        }
        return isEntity(parent) ? parent : null;
    }
}
