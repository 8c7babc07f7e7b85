// Stand-in for the host server's licence add-on modules.
package org.fenlario.license;

public enum AddOnModuleType {
    ElasticBaremetal("elastic-baremetal");

    public final String name;

    AddOnModuleType(String name) {
        this.name = name;
    }
}
