// Stand-in for the host server's file helpers.
package org.fenlario.utils.path;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PathUtil {
    /**
     * Writes content to a new temporary file and returns its absolute path.
     */
    public static String createTempFileWithContent(String content) {
        try {
            File f = File.createTempFile("stubhost", ".tmp");
            f.deleteOnExit();
            Files.write(f.toPath(), (content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return f.getAbsolutePath();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void forceRemoveFile(String path) {
        if (path == null) {
            return;
        }
        new File(path).delete();
    }
}
