/*
 * Runs as one SQL batch that refreshes a bare metal instance from its chassis after inspection. It
 * looks up the chassis offering, the instance on that chassis and the MAC of the chassis provision
 * NIC. It copies the CPU count and memory size from the offering into the instance. It then points
 * the instance's provision NIC at that MAC, first removing any other instance's provision NIC that
 * still holds it, and returns the updated instance.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisNicVO;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisNicVO_;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingVO;
import org.fenlario.core.db.SQLBatchWithReturn;

class UpdateInstanceHardwareInfoBatch extends SQLBatchWithReturn<BareMetal2InstanceVO> {

    final InspectHardwareInfoCallBack callBack;
    private final String chassisUuid;

    UpdateInstanceHardwareInfoBatch(final InspectHardwareInfoCallBack callBack, final String chassisUuid) {
        this.callBack = callBack;
        this.chassisUuid = chassisUuid;
    }

    @Override
    protected BareMetal2InstanceVO scripts() {
        BareMetal2ChassisOfferingVO offeringVO = sql("select offer from BareMetal2ChassisOfferingVO offer where offer.uuid = (select chassis.chassisOfferingUuid from BareMetal2ChassisVO chassis where chassis.uuid = :uuid)")
                .param("uuid", chassisUuid)
                .find();
        // The chassis must have both an instance and an offering, because vo and offeringVO are
        // dereferenced below without checks.
        BareMetal2InstanceVO vo = q(BareMetal2InstanceVO.class).eq(BareMetal2InstanceVO_.chassisUuid, chassisUuid).find();
        String mac = q(BareMetal2ChassisNicVO.class).select(BareMetal2ChassisNicVO_.mac)
                .eq(BareMetal2ChassisNicVO_.chassisUuid, chassisUuid)
                .eq(BareMetal2ChassisNicVO_.isProvisionNic, true).findValue();
        vo.setCpuNum(offeringVO.getCpuNum());
        vo.setMemorySize(offeringVO.getMemorySize());
        merge(vo);

        // another instance's provision nic still holding this mac is dropped
        final BareMetal2InstanceProvisionNicVO nicVO = q(BareMetal2InstanceProvisionNicVO.class)
                .eq(BareMetal2InstanceProvisionNicVO_.mac, mac)
                .notEq(BareMetal2InstanceProvisionNicVO_.uuid, vo.getUuid())
                .find();
        if (nicVO != null) {
            remove(nicVO);
        }
        // Updates by instance uuid, so the provision NIC row shares the instance's uuid; doing
        // this after the removal keeps another instance's NIC from holding the same MAC.
        sql(BareMetal2InstanceProvisionNicVO.class).eq(BareMetal2InstanceProvisionNicVO_.uuid, vo.getUuid())
                .set(BareMetal2InstanceProvisionNicVO_.mac, mac).update();

        return vo;
    }
}
