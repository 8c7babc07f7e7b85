// Stand-in for the host server's VM system tags.
package org.fenlario.compute.vm;

import org.fenlario.header.vm.VmInstanceVO;
import org.fenlario.tag.PatternedSystemTag;

public class VmSystemTags {
    public static final String CONSOLE_PASSWORD_TOKEN = "consolePassword";
    public static PatternedSystemTag CONSOLE_PASSWORD = new PatternedSystemTag(String.format("consolePassword::{%s}", CONSOLE_PASSWORD_TOKEN), VmInstanceVO.class);

    public static final String STATIC_IP_L3_UUID_TOKEN = "l3NetworkUuid";
    public static final String MAC_TOKEN = "mac";
    public static PatternedSystemTag CUSTOM_MAC = new PatternedSystemTag(String.format("customMac::{%s}::{%s}", STATIC_IP_L3_UUID_TOKEN, MAC_TOKEN), VmInstanceVO.class);
}
