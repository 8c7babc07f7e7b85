// Stand-in for the host server's helper of custom nic MAC addresses, kept as CUSTOM_MAC system tags of the VM.
package org.fenlario.compute.vm;

import java.util.HashMap;
import java.util.Map;

import org.fenlario.core.db.SQL;
import org.fenlario.header.tag.SystemTagVO;
import org.fenlario.header.tag.SystemTagVO_;

public class MacOperator {
    // the custom MAC the VM has for the L3 network, or null
    public String getMac(String vmUuid, String l3Uuid) {
        for (String tag : VmSystemTags.CUSTOM_MAC.getTags(vmUuid)) {
            Map<String, String> tokens = VmSystemTags.CUSTOM_MAC.getTokensByTag(tag);
            if (l3Uuid.equals(tokens.get(VmSystemTags.STATIC_IP_L3_UUID_TOKEN))) {
                return tokens.get(VmSystemTags.MAC_TOKEN);
            }
        }
        return null;
    }

    public void deleteCustomMacSystemTag(String vmUuid, String l3Uuid, String mac) {
        Map<String, String> tokens = new HashMap<>();
        tokens.put(VmSystemTags.STATIC_IP_L3_UUID_TOKEN, l3Uuid);
        tokens.put(VmSystemTags.MAC_TOKEN, mac);
        SQL.New(SystemTagVO.class).eq(SystemTagVO_.resourceUuid, vmUuid)
                .eq(SystemTagVO_.tag, VmSystemTags.CUSTOM_MAC.instantiateTag(tokens)).delete();
    }
}
