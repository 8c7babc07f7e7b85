// Stand-in for the host server's request to store a long job and start it.
package org.fenlario.header.longjob;

import org.fenlario.header.message.NeedReplyMessage;

public class SubmitLongJobMsg extends NeedReplyMessage {
    private String name;
    private String description;
    private String jobName;
    private String jobData;
    private String accountUuid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobData() {
        return jobData;
    }

    public void setJobData(String jobData) {
        this.jobData = jobData;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }
}
