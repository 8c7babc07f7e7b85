// Stand-in for the host server's delayed retry of a volume deletion: after the delay it asks the
// volume service again, and tries again after the same delay while that fails.
package org.fenlario.compute.vm;

import java.util.concurrent.TimeUnit;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.volume.DeleteVolumeMsg;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.springframework.beans.factory.annotation.Autowired;

public class DeleteVolumeGC {
    private static final CLogger logger = Utils.getLogger(DeleteVolumeGC.class);

    @Autowired
    private CloudBus bus;
    @Autowired
    private ThreadFacade thdf;

    public String NAME;
    public String deletionPolicy;
    public String volumeUuid;

    public void submit(long delay, TimeUnit unit) {
        if (bus == null) {
            Platform.getApplicationContext().getAutowireCapableBeanFactory().autowireBean(this);
        }
        thdf.submitTimeoutTask(() -> {
            DeleteVolumeMsg msg = new DeleteVolumeMsg();
            msg.setUuid(volumeUuid);
            msg.setDeletionPolicy(deletionPolicy);
            bus.makeTargetServiceIdByResourceUuid(msg, "volume", volumeUuid);
            bus.send(msg, new CloudBusCallBack(null) {
                @Override
                public void run(MessageReply reply) {
                    if (reply.isSuccess()) {
                        logger.debug(String.format("%s: volume[uuid:%s] deleted", NAME, volumeUuid));
                    } else {
                        submit(delay, unit);
                    }
                }
            });
        }, delay, unit);
    }
}
