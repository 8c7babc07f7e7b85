// Stand-in for the host server's image service ("image"): adds an image record from
// APIAddImageMsg. The stand-in has no backup storage to download to, so the image is Ready at once.
package org.fenlario.image;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.AbstractService;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.image.APIAddImageEvent;
import org.fenlario.header.image.APIAddImageMsg;
import org.fenlario.header.image.ImageConstant;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.image.ImagePlatform;
import org.fenlario.header.image.ImageState;
import org.fenlario.header.image.ImageStatus;
import org.fenlario.header.image.ImageVO;
import org.fenlario.header.message.Message;
import org.fenlario.tag.TagManager;
import org.springframework.beans.factory.annotation.Autowired;

public class ImageManagerImpl extends AbstractService {
    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private TagManager tagMgr;

    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof APIAddImageMsg) {
            handle((APIAddImageMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    /**
     * The media type defaults to RootVolumeTemplate and the platform to Linux. The tags go through
     * the create-message validators of ImageVO before the image is written.
     */
    private void handle(APIAddImageMsg msg) {
        APIAddImageEvent evt = new APIAddImageEvent(msg.getId());
        ImageVO vo = new ImageVO();
        vo.setUuid(msg.getResourceUuid() != null ? msg.getResourceUuid() : Platform.getUuid());
        vo.setName(msg.getName());
        vo.setDescription(msg.getDescription());
        vo.setUrl(msg.getUrl());
        vo.setMediaType(msg.getMediaType() == null ? ImageConstant.ImageMediaType.RootVolumeTemplate : ImageConstant.ImageMediaType.valueOf(msg.getMediaType()));
        vo.setFormat(msg.getFormat());
        vo.setPlatform(msg.getPlatform() == null ? ImagePlatform.Linux : ImagePlatform.valueOf(msg.getPlatform()));
        vo.setArchitecture(msg.getArchitecture());
        vo.setGuestOsType(msg.getGuestOsType());
        vo.setState(ImageState.Enabled);
        vo.setStatus(ImageStatus.Ready);

        // the tags are checked while the image is not there yet, as the server checks a create message
        try {
            tagMgr.createTagsFromAPICreateMessage(msg, vo.getUuid(), ImageVO.class.getSimpleName());
        } catch (ApiMessageInterceptionException e) {
            evt.setError(e.getError());
            bus.publish(evt);
            return;
        }
        vo = dbf.persistAndRefresh(vo);

        evt.setInventory(ImageInventory.valueOf(dbf.reload(vo)));
        bus.publish(evt);
    }

    @Override
    public String getId() {
        return bus.makeLocalServiceId(ImageConstant.SERVICE_ID);
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }
}
