// Stand-in for the host server's image constants.
package org.fenlario.header.image;

public interface ImageConstant {
    String SERVICE_ID = "image";

    enum ImageMediaType {
        RootVolumeTemplate,
        DataVolumeTemplate,
        ISO
    }
}
