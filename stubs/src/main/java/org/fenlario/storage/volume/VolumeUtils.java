// Stand-in for the host server's volume helpers.
package org.fenlario.storage.volume;

import java.util.regex.Pattern;

public class VolumeUtils {
    // 1~128 letters, digits, underscores and hyphens, starting with a letter
    private static final Pattern NAME = Pattern.compile("^[A-Za-z][A-Za-z0-9_-]{0,127}$");

    public static boolean validateString(String name) {
        return name != null && NAME.matcher(name).matches();
    }
}
