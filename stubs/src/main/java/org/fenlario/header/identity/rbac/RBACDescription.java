// Stand-in for the host server's description of a module's permissions and roles; the stand-in
// checks no permissions, so the builders only keep what they are given.
package org.fenlario.header.identity.rbac;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface RBACDescription {
    void permissions();

    void contributeToRoles();

    void roles();

    void globalReadableResources();

    default PermissionBuilder permissionBuilder() {
        return new PermissionBuilder();
    }

    default RoleBuilder roleBuilder() {
        return new RoleBuilder();
    }

    class PermissionBuilder {
        String name;
        final List<String> adminOnlyAPIs = new ArrayList<>();
        final List<String> normalAPIs = new ArrayList<>();
        final List<Class> targetResources = new ArrayList<>();

        public PermissionBuilder name(String name) {
            this.name = name;
            return this;
        }

        public PermissionBuilder adminOnlyAPIs(String... apis) {
            adminOnlyAPIs.addAll(Arrays.asList(apis));
            return this;
        }

        public PermissionBuilder normalAPIs(String... apis) {
            normalAPIs.addAll(Arrays.asList(apis));
            return this;
        }

        public PermissionBuilder normalAPIs(Class... apis) {
            for (Class c : apis) {
                normalAPIs.add(c.getName());
            }
            return this;
        }

        public PermissionBuilder targetResources(Class... resources) {
            targetResources.addAll(Arrays.asList(resources));
            return this;
        }

        public void build() {
        }
    }

    class RoleBuilder {
        String uuid;
        String name;
        final List<String> permissionNames = new ArrayList<>();

        public RoleBuilder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public RoleBuilder name(String name) {
            this.name = name;
            return this;
        }

        public RoleBuilder permissionsByName(String... names) {
            permissionNames.addAll(Arrays.asList(names));
            return this;
        }

        public void build() {
        }
    }
}
