// Stand-in for the host server's Ceph primary storage system tags.
package org.fenlario.storage.ceph;

import org.fenlario.header.storage.primary.PrimaryStorageVO;
import org.fenlario.tag.PatternedSystemTag;

public class CephSystemTags {
    public static final String THIRDPARTY_PLATFORM_TOKEN = "thirdPartyPlatformToken";
    public static PatternedSystemTag THIRDPARTY_PLATFORM = new PatternedSystemTag(String.format("thirdPartyPlatform::{%s}", THIRDPARTY_PLATFORM_TOKEN), PrimaryStorageVO.class);
}
