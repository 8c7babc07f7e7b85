// Stand-in for the host server's assertion helper.
package org.fenlario.utils;

public class DebugUtils {
    public static void Assert(boolean exp, String msg) {
        if (!exp) {
            throw new RuntimeException(msg);
        }
    }
}
