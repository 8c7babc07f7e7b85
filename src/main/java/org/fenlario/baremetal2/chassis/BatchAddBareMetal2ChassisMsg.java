/*
 * Carries a batch chassis add request: a chassis type, all chassis info packed into one string,
 * and an account UUID. The long job rebuilds it from stored JSON and sends it to the local chassis
 * service, which must reply.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.message.NeedReplyMessage;

public class BatchAddBareMetal2ChassisMsg extends NeedReplyMessage {
    private String chassisType;

    private String chassisInfo;

    private String accountUuid;

    public String getChassisType() {
        return chassisType;
    }

    public void setChassisType(String chassisType) {
        this.chassisType = chassisType;
    }

    public String getChassisInfo() {
        return chassisInfo;
    }

    public void setChassisInfo(String chassisInfo) {
        this.chassisInfo = chassisInfo;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }
}
