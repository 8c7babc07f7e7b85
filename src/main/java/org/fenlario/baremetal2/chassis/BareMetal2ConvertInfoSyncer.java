/*
 * Applies conversion status reports for one chassis to the bare-metal instance bound to it. A JSON
 * report is queued through addConvertInfoInQueue, which runs addConvertInfo inside a chain task.
 * addConvertInfo loads the chassis, looks up the instance by that chassis uuid, parses the report
 * and stores its status on the instance. When no instance is bound to the chassis, the report is
 * dropped and the completion still succeeds.
 */
package org.fenlario.baremetal2.chassis;

import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.baremetal2.instance.BareMetal2InstanceStatus;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO_;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.core.Completion;
import org.fenlario.utils.Utils;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.fenlario.utils.logging.CLogger;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class BareMetal2ConvertInfoSyncer {
    private static final CLogger logger = Utils.getLogger(BareMetal2ConvertInfoSyncer.class);

    @Autowired
    protected ThreadFacade thdf;
    @Autowired
    protected DatabaseFacade dbf;

    /**
     * Every report handled by this syncer is applied to the instance on this chassis; the value is
     * fixed at construction.
     */
    final String chassisUuid;

    public BareMetal2ConvertInfoSyncer(String chassisUuid) {
        this.chassisUuid = chassisUuid;
    }

    /**
     * This is the shape the JSON report is parsed into; its status field is what gets written to
     * the instance.
     */
    static class BareMetal2ConvertInfo {
        String status;
        Integer progress;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public void addConvertInfoInQueue(String convertInfo, Completion completion) {
        // all convert info updates share one sync signature, so they are applied one at a time
        thdf.chainSubmit(new ChainTask(completion) {
            @Override
            public String getSyncSignature() {
                return SYNC_SIGNATURE;
            }

            @Override
            public void run(SyncTaskChain chain) {
                // addConvertInfo runs synchronously, so chain.next() lets the next queued report
                // start only after this update has finished.
                addConvertInfo(convertInfo, completion);
                chain.next();
            }

            @Override
            public String getName() {
                // The chassis uuid in the name lets queued reports for different chassis be told
                // apart.
                return String.format("add-baremetal2-chassis-%s-hardware-info", chassisUuid);
            }
        });
    }

    private static final String SYNC_SIGNATURE = "sync-baremetal2-convert-info";

    public void addConvertInfo(String convertInfo, Completion completion) {
        BareMetal2ChassisVO chassisVO = dbf.findByUuid(chassisUuid, BareMetal2ChassisVO.class);
        // The lookup uses the uuid from the loaded chassis record, so the chassis row must exist
        // for the instance to be found.
        BareMetal2InstanceVO instanceVO = Q.New(BareMetal2InstanceVO.class)
                .eq(BareMetal2InstanceVO_.chassisUuid, chassisVO.getUuid())
                .find();

        if (instanceVO == null) {
            completion.success();
            return;
        }

        BareMetal2ConvertInfo bareMetal2ConvertInfo = JSONObjectUtil.toObject(convertInfo, BareMetal2ConvertInfo.class);
        // The status text must exactly match a BareMetal2InstanceStatus constant name, or valueOf
        // throws and the queued task fails the completion with that error.
        instanceVO.setStatus(BareMetal2InstanceStatus.valueOf(bareMetal2ConvertInfo.getStatus()));
        // The status change is persisted before the completion is signalled.
        dbf.update(instanceVO);

        completion.success();
    }
}
