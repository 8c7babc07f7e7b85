// Stand-in for the host server's controller of one external primary storage.
package org.fenlario.header.storage.addon.primary;

import java.util.LinkedHashMap;

import org.fenlario.header.core.ReturnValueCompletion;

public interface PrimaryStorageControllerSvc {
    void connect(String config, String url, ReturnValueCompletion<LinkedHashMap> completion);
}
