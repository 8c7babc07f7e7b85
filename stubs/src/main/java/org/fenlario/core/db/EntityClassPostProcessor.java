// Stand-in for the host server's entity list: adds every @Entity class under org.fenlario to the
// persistence unit (found by reflection: Spring 5.3's package scan cannot read Java 25 class files).
package org.fenlario.core.db;

import javax.persistence.Entity;

import org.fenlario.utils.ClassScanner;
import org.springframework.orm.jpa.persistenceunit.MutablePersistenceUnitInfo;
import org.springframework.orm.jpa.persistenceunit.PersistenceUnitPostProcessor;

public class EntityClassPostProcessor implements PersistenceUnitPostProcessor {
    @Override
    public void postProcessPersistenceUnitInfo(MutablePersistenceUnitInfo pui) {
        for (Class<?> c : ClassScanner.scan(Entity.class)) {
            pui.addManagedClassName(c.getName());
        }
    }
}
