// Stand-in for the host server's shell runner: runs a command with bash -c.
package org.fenlario.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.fenlario.utils.logging.CLogger;

public class ShellUtils {
    private static final CLogger logger = Utils.getLogger(ShellUtils.class);

    public static ShellResult runAndReturn(String command) {
        ShellResult ret = new ShellResult();
        try {
            Process p = new ProcessBuilder("/bin/bash", "-c", command).start();
            p.getOutputStream().close();
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            Thread errReader = new Thread(() -> copy(p.getErrorStream(), err));
            errReader.start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(p.getInputStream(), out);
            ret.setRetCode(p.waitFor());
            errReader.join();
            ret.setStdout(out.toString(StandardCharsets.UTF_8));
            ret.setStderr(err.toString(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(String.format("unable to run shell command[%s]", command), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(String.format("interrupted while running shell command[%s]", command), e);
        }
        logger.debug(String.format("shell command[%s] returned %d", command, ret.getRetCode()));
        return ret;
    }

    private static void copy(InputStream in, ByteArrayOutputStream out) {
        try (InputStream is = in) {
            is.transferTo(out);
        } catch (IOException e) {
            logger.warn("unable to read the output of a shell command", e);
        }
    }
}
