// Stand-in for the host server's volume service ("volume"): creates and deletes volume records.
// The stand-in has no primary storage to place data on, so a created volume is its record.
package org.fenlario.storage.volume;

import java.util.List;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.AbstractService;
import org.fenlario.header.configuration.DiskOfferingVO;
import org.fenlario.header.image.ImageVO;
import org.fenlario.header.message.Message;
import org.fenlario.header.volume.CreateVolumeMsg;
import org.fenlario.header.volume.CreateVolumeReply;
import org.fenlario.header.volume.DeleteVolumeMsg;
import org.fenlario.header.volume.DeleteVolumeReply;
import org.fenlario.header.volume.VolumeAO_;
import org.fenlario.header.volume.VolumeInventory;
import org.fenlario.header.volume.VolumeState;
import org.fenlario.header.volume.VolumeStatus;
import org.fenlario.header.volume.VolumeType;
import org.fenlario.header.volume.VolumeVO;
import org.fenlario.tag.TagManager;
import org.springframework.beans.factory.annotation.Autowired;

public class VolumeManagerImpl extends AbstractService {
    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private TagManager tagMgr;

    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof CreateVolumeMsg) {
            handle((CreateVolumeMsg) msg);
        } else if (msg instanceof DeleteVolumeMsg) {
            handle((DeleteVolumeMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    /**
     * The size is the message's, else the disk offering's, else (root volumes) the image's. A root
     * volume is device 0; a data volume takes the next device id of its VM.
     */
    private void handle(CreateVolumeMsg msg) {
        VolumeVO vo = new VolumeVO();
        vo.setUuid(msg.getResourceUuid() != null ? msg.getResourceUuid() : Platform.getUuid());
        vo.setName(msg.getName());
        vo.setDescription(msg.getDescription());
        vo.setPrimaryStorageUuid(msg.getPrimaryStorageUuid());
        vo.setVmInstanceUuid(msg.getVmInstanceUuid());
        vo.setDiskOfferingUuid(msg.getDiskOfferingUuid());
        vo.setRootImageUuid(msg.getRootImageUuid());
        vo.setType(VolumeType.valueOf(msg.getVolumeType()));
        vo.setFormat(msg.getFormat());
        vo.setProtocol(msg.getProtocol());
        vo.setStatus(VolumeStatus.Ready);
        vo.setState(VolumeState.Enabled);
        vo.setAccountUuid(msg.getAccountUuid());

        long size = msg.getSize();
        if (size == 0 && msg.getDiskOfferingUuid() != null) {
            DiskOfferingVO offering = dbf.findByUuid(msg.getDiskOfferingUuid(), DiskOfferingVO.class);
            size = offering == null ? 0 : offering.getDiskSize();
        }
        if (size == 0 && vo.getType() == VolumeType.Root && msg.getRootImageUuid() != null) {
            ImageVO image = dbf.findByUuid(msg.getRootImageUuid(), ImageVO.class);
            size = image == null ? 0 : image.getSize();
        }
        vo.setSize(size);

        if (vo.getType() == VolumeType.Root) {
            vo.setDeviceId(0);
        } else if (msg.getVmInstanceUuid() != null) {
            List<Integer> used = Q.New(VolumeVO.class).eq(VolumeAO_.vmInstanceUuid, msg.getVmInstanceUuid())
                    .select(VolumeAO_.deviceId).listValues();
            int deviceId = 1;
            while (used.contains(deviceId)) {
                deviceId++;
            }
            vo.setDeviceId(deviceId);
        }

        vo = dbf.persistAndRefresh(vo);
        tagMgr.createTags(msg.getSystemTags(), null, vo.getUuid(), VolumeVO.class.getSimpleName());

        CreateVolumeReply reply = new CreateVolumeReply();
        reply.setInventory(VolumeInventory.valueOf(vo));
        bus.reply(msg, reply);
    }

    private void handle(DeleteVolumeMsg msg) {
        VolumeVO vo = dbf.findByUuid(msg.getUuid(), VolumeVO.class);
        if (vo != null) {
            dbf.remove(vo);
        }
        bus.reply(msg, new DeleteVolumeReply());
    }

    @Override
    public String getId() {
        return bus.makeLocalServiceId("volume");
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
