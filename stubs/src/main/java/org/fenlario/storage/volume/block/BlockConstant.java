// Stand-in for the host server's block volume constants.
package org.fenlario.storage.volume.block;

public class BlockConstant {
    public static final String IQN_PREFIX = "iqn.2015-01.io.fenlario";

    public static String getInstanceIscsiIqn(String instanceUuid) {
        return String.format("%s:%s", IQN_PREFIX, instanceUuid);
    }
}
