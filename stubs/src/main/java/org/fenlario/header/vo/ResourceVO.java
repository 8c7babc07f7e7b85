// Stand-in for the host server's resource base entity: every resource row has a uuid, a name and a type.
package org.fenlario.header.vo;

import java.lang.reflect.Field;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

/**
 * Root of the joined-table tree of resources: the subclasses' tables share this table's uuid.
 */
@Entity
@Table
@Inheritance(strategy = InheritanceType.JOINED)
public class ResourceVO {
    @Id
    @Column
    protected String uuid;

    @Column
    protected String resourceName;

    @Column
    protected String resourceType;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    // keeps resourceName and resourceType in step with the resource's own columns
    @PrePersist
    @PreUpdate
    private void fillResourceColumns() {
        if (resourceType == null) {
            VoAspect.aspectOf().ajc$afterReturning$org_fenlario_header_vo_VoAspect$1$a91ebce5(this);
        }
        for (Class<?> c = getClass(); c != ResourceVO.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("name");
                f.setAccessible(true);
                Object name = f.get(this);
                resourceName = name == null ? null : name.toString();
                return;
            } catch (NoSuchFieldException ignored) {
                // look in the super class
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
