// Stand-in for the host server's API message that is run as a long job, with the job's name and description.
package org.fenlario.header.longjob;

import org.fenlario.header.message.APICreateMessage;

public abstract class APICreateLongJobMessage extends APICreateMessage {
    private String longJobName;
    private String longJobDescription;

    public String getLongJobName() {
        return longJobName;
    }

    public void setLongJobName(String longJobName) {
        this.longJobName = longJobName;
    }

    public String getLongJobDescription() {
        return longJobDescription;
    }
}
