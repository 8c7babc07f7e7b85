// Stand-in for the host server's table of which account owns which resource.
package org.fenlario.header.identity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.fenlario.header.vo.BaseResource;

@Entity
@Table
public class AccountResourceRefVO {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column
    private long id;
    @Column
    private String accountUuid;
    @Column
    private String resourceUuid;
    @Column
    private String resourceType;
    @Column
    private String concreteResourceType;

    /**
     * The resource type is the simple name of the topmost class marked @BaseResource (VmInstanceVO
     * for a bare-metal instance), or of the resource's own class when none is marked.
     */
    public static AccountResourceRefVO newOwn(String accountUuid, String resourceUuid, Class<?> resourceClass) {
        AccountResourceRefVO ref = new AccountResourceRefVO();
        ref.accountUuid = accountUuid;
        ref.resourceUuid = resourceUuid;
        ref.concreteResourceType = resourceClass.getName();
        Class<?> base = resourceClass;
        for (Class<?> c = resourceClass; c != null; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(BaseResource.class)) {
                base = c;
            }
        }
        ref.resourceType = base.getSimpleName();
        return ref;
    }
}
