package org.fenlario.baremetal2.chassis;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.core.Platform;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.utils.verify.Verifiable;

/**
 * Adds one chassis to a baremetal2 cluster. Built from the add API message, or from one row of a
 * batch file, where reboot, platform, provision type and provision IP come as text. The @APIParam
 * rules are checked by ParamValidator for the rows of a batch file.
 */
public abstract class AddBareMetal2ChassisMsg extends NeedReplyMessage implements Verifiable {
    @APIParam(maxLength = 255)
    private String name;
    @APIParam(required = false, maxLength = 2048)
    private String description;
    @APIParam
    private String clusterUuid;
    private BareMetal2ProvisionType provisionType = BareMetal2ProvisionType.Remote;
    private boolean reboot;
    private String resourceUuid;
    private String accountUuid;
    private List<String> systemTags = new ArrayList<>();
    private List<String> userTags = new ArrayList<>();

    /**
     * The chassis type whose factory handles this message, such as "IPMI".
     */
    public abstract String getChassisType();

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

    public String getClusterUuid() {
        return clusterUuid;
    }

    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }

    public BareMetal2ProvisionType getProvisionType() {
        return provisionType;
    }

    public void setProvisionType(BareMetal2ProvisionType provisionType) {
        this.provisionType = provisionType;
    }

    /**
     * The provision type as written in a batch file: the name of a BareMetal2ProvisionType, in any
     * letter case.
     */
    public void setProvisionTypeFromExcel(String provisionType) {
        for (BareMetal2ProvisionType t : BareMetal2ProvisionType.values()) {
            if (t.toString().equalsIgnoreCase(provisionType.trim())) {
                this.provisionType = t;
                return;
            }
        }
        throw new OperationFailureException(Platform.argerr("invalid provisionType[%s], it must be one of Remote, Local and Direct", provisionType));
    }

    public boolean getReboot() {
        return reboot;
    }

    public void setReboot(boolean reboot) {
        this.reboot = reboot;
    }

    /**
     * reboot as written in a batch file: "Yes" or "No" (or "true" or "false"), in any letter case.
     */
    public void setReboot(String reboot) {
        String r = reboot.trim();
        if ("yes".equalsIgnoreCase(r) || "true".equalsIgnoreCase(r)) {
            this.reboot = true;
        } else if ("no".equalsIgnoreCase(r) || "false".equalsIgnoreCase(r)) {
            this.reboot = false;
        } else {
            throw new OperationFailureException(Platform.argerr("invalid reboot[%s], it must be Yes or No", reboot));
        }
    }

    /**
     * The platform of the chassis, kept as its chassisPlatform system tag.
     */
    public void setPlatform(String platform) {
        systemTags.add("chassisPlatform::" + platform.trim());
    }

    /**
     * The static provision IP of the chassis, kept as its staticProvisionIp system tag.
     */
    public void setProvisionIp(String provisionIp) {
        systemTags.add("staticProvisionIp::" + provisionIp.trim());
    }

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public List<String> getSystemTags() {
        return systemTags;
    }

    public void setSystemTags(List<String> systemTags) {
        this.systemTags = systemTags == null ? new ArrayList<>() : systemTags;
    }

    public List<String> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<String> userTags) {
        this.userTags = userTags == null ? new ArrayList<>() : userTags;
    }

    /**
     * Whether a system tag matches the tag format, where each {token} stands for any value; for
     * example "staticProvisionIp::10.0.0.5" matches "staticProvisionIp::{staticProvisionIpToken}".
     */
    public boolean hasSystemTag(String tagFormat) {
        StringBuilder regex = new StringBuilder();
        for (String part : tagFormat.split("\\{[^}]*}", -1)) {
            if (regex.length() > 0) {
                regex.append(".+");
            }
            regex.append(Pattern.quote(part));
        }
        Pattern pattern = Pattern.compile(regex.toString());
        return systemTags.stream().anyMatch(tag -> pattern.matcher(tag).matches());
    }
}
