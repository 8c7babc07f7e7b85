// Stand-in for the host server's image system tags.
package org.fenlario.image;

import org.fenlario.header.image.ImageVO;
import org.fenlario.tag.PatternedSystemTag;

public class ImageSystemTags {
    public static final String BOOT_MODE_TOKEN = "bootMode";
    public static PatternedSystemTag BOOT_MODE = new PatternedSystemTag(String.format("bootMode::{%s}", BOOT_MODE_TOKEN), ImageVO.class);
}
