// Stand-in for the host server's validator of a system tag put on a resource.
package org.fenlario.header.tag;

public interface SystemTagValidator {
    void validateSystemTag(String resourceUuid, Class resourceType, String systemTag);
}
