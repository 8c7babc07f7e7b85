/*
 * Rejects a chassis-add request whose static provisioning IP conflicts with its other settings.
 */
package org.fenlario.baremetal2;

import org.apache.commons.lang.StringUtils;
import org.fenlario.baremetal2.chassis.AddBareMetal2ChassisMsg;
import org.fenlario.core.Platform;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.image.ImagePlatform;
import org.fenlario.utils.verify.Verifiable;

public class BareMetal2StaticProvisionIpValidator {
    public static void validate(Verifiable verifiable) {
        AddBareMetal2ChassisMsg msg = (AddBareMetal2ChassisMsg) verifiable;
        String ip = msg.getSystemTags().stream()
                .filter(tag -> tag.startsWith("staticProvisionIp::"))
                .findFirst().map(tag -> tag.substring("staticProvisionIp::".length())).orElse(null);
        // With no tag, or with an empty value after the prefix, none of the checks below apply.
        if (StringUtils.isEmpty(ip)) {
            return;
        }

        // A fixed provisioning IP is accepted only with Direct provisioning.
        if (!BareMetal2ProvisionType.Direct.equals(msg.getProvisionType())) {
            throw new OperationFailureException(Platform.argerr("Invalid IPMI chassis config: 'provisionType' must be 'Direct' when 'provisionIp' is provided"));
        }

        // A reboot is refused here, which matches the non-reboot path that
        // `BareMetal2Utils.isNonReboot` picks for tagged Direct chassis.
        if (msg.getReboot()) {
            throw new OperationFailureException(Platform.argerr("Invalid IPMI chassis config: 'reboot' must be 'No' when 'provisionIp' is provided"));
        }

        String chassisPlatform = msg.getSystemTags().stream()
                .filter(tag -> tag.startsWith("chassisPlatform::"))
                .findFirst().map(tag -> tag.substring("chassisPlatform::".length())).orElse(null);
        // The match ignores case, and a missing platform tag yields null, which passes.
        if (ImagePlatform.Windows.toString().equalsIgnoreCase(chassisPlatform)) {
            throw new OperationFailureException(Platform.argerr("Invalid IPMI chassis config: 'platform' must be 'Linux' when 'provisionIp' is provided"));
        }
    }
}
