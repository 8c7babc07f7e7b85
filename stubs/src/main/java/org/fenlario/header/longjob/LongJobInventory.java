// Stand-in for the host server's long job inventory.
package org.fenlario.header.longjob;

import java.io.Serializable;
import java.sql.Timestamp;

public class LongJobInventory implements Serializable {
    private String uuid;
    private String name;
    private String description;
    private String apiId;
    private String jobName;
    private String jobData;
    private String jobResult;
    private String state;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public static LongJobInventory valueOf(LongJobVO vo) {
        LongJobInventory inv = new LongJobInventory();
        inv.uuid = vo.getUuid();
        inv.name = vo.getName();
        inv.description = vo.getDescription();
        inv.apiId = vo.getApiId();
        inv.jobName = vo.getJobName();
        inv.jobData = vo.getJobData();
        inv.jobResult = vo.getJobResult();
        inv.state = vo.getState() == null ? null : vo.getState().toString();
        inv.createDate = vo.getCreateDate();
        inv.lastOpDate = vo.getLastOpDate();
        return inv;
    }
}
