// Stand-in for the host server's result of a shell command.
package org.fenlario.utils;

public class ShellResult {
    private int retCode;
    private String stdout;
    private String stderr;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getStdout() {
        return stdout;
    }

    public void setStdout(String stdout) {
        this.stdout = stdout;
    }

    public void setStderr(String stderr) {
        this.stderr = stderr;
    }
}
