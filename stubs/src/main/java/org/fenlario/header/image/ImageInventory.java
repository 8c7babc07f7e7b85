// Stand-in for the host server's image inventory.
package org.fenlario.header.image;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.search.Inventory;

@Inventory(mappingVOClass = ImageVO.class)
public class ImageInventory implements Serializable {
    private String uuid;
    private String name;
    private String description;
    private String state;
    private String status;
    private Long size;
    private Long actualSize;
    private String url;
    private String mediaType;
    private String guestOsType;
    private String architecture;
    private String platform;
    private String format;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public static ImageInventory valueOf(ImageAO vo) {
        ImageInventory inv = new ImageInventory();
        inv.uuid = vo.getUuid();
        inv.name = vo.getName();
        inv.description = vo.getDescription();
        inv.state = vo.getState() == null ? null : vo.getState().toString();
        inv.status = vo.getStatus() == null ? null : vo.getStatus().toString();
        inv.size = vo.getSize();
        inv.actualSize = vo.getActualSize();
        inv.url = vo.getUrl();
        inv.mediaType = vo.getMediaType() == null ? null : vo.getMediaType().toString();
        inv.guestOsType = vo.getGuestOsType();
        inv.architecture = vo.getArchitecture();
        inv.platform = vo.getPlatform() == null ? null : vo.getPlatform().toString();
        inv.format = vo.getFormat();
        inv.createDate = vo.getCreateDate();
        inv.lastOpDate = vo.getLastOpDate();
        return inv;
    }

    public static List<ImageInventory> valueOf(Collection<ImageVO> vos) {
        List<ImageInventory> invs = new ArrayList<>();
        for (ImageVO vo : vos) {
            invs.add(valueOf(vo));
        }
        return invs;
    }

    public String getUuid() {
        return uuid;
    }

    public Long getSize() {
        return size;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getFormat() {
        return format;
    }
}
