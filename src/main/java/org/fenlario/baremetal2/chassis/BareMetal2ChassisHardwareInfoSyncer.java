/*
 * Reconciles the database with a JSON hardware report for one bare-metal chassis. The report is
 * parsed and checked against the chassis's cluster architecture and the supported boot modes. It
 * is then matched to a chassis offering, or used to create one, and stored nic, disk, PCI and GPU
 * rows are added, updated or removed to mirror it. Adds and removals can be queued as chain tasks
 * that share one sync signature, so all of them run one at a time across every syncer instance.
 * addHardwareInfo reports each outcome through the caller's Completion exactly once, but some
 * failure paths have already written to the database.
 */
package org.fenlario.baremetal2.chassis;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.fenlario.baremetal2.BareMetal2GlobalProperty;
import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingState;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingVO;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingVO_;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO_;
import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.cluster.ClusterVO_;
import org.fenlario.header.core.Completion;
import org.fenlario.header.identity.AccountConstant;
import org.fenlario.pciDevice.PciDeviceType;
import org.fenlario.utils.CollectionUtils;
import org.fenlario.utils.SizeUtils;
import org.fenlario.utils.Utils;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.fenlario.utils.logging.CLogger;

import static org.fenlario.core.Platform.operr;

@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class BareMetal2ChassisHardwareInfoSyncer {
    private static final CLogger logger = Utils.getLogger(BareMetal2ChassisHardwareInfoSyncer.class);
    /**
     * Both task classes return this signature, so every queued add and remove, for any chassis,
     * goes through one serial queue.
     */
    private static final String SYNC_SIGNATURE = "sync-baremetal2-chassis-hardware-info";

    /**
     * Every query and every new row in this class is scoped to this chassis uuid. It is
     * package-visible so the task classes can build their names from it.
     */
    final String chassisUuid;

    @Autowired
    protected ThreadFacade thdf;
    @Autowired
    protected DatabaseFacade dbf;

    public BareMetal2ChassisHardwareInfoSyncer(String chassisUuid) {
        this.chassisUuid = chassisUuid;
    }

    /**
     * Returns at once. The completion fires later, when the queued task reaches the front of the
     * shared queue and addHardwareInfo runs.
     */
    public void addHardwareInfoInQueue(String hardwareInfo, Completion completion) {
        thdf.chainSubmit(new AddHardwareInfoTask(this, hardwareInfo, completion));
    }

    /**
     * Precondition: the chassis row must exist, because its cluster uuid is read without a null
     * check. The checks run in a fixed order: required fields, architecture, boot mode, nic
     * fields, provision-nic count, then disk fields. Only the architecture and boot-mode failures
     * change the chassis status.
     */
    public void addHardwareInfo(String hardwareInfo, Completion completion) {
        BareMetal2ChassisVO chassis = dbf.findByUuid(chassisUuid, BareMetal2ChassisVO.class);

        // A null parse result and any missing required field are rejected together. disks and
        // pciDevices are optional and are not checked here.
        BareMetal2ChassisHardwareInfo info = JSONObjectUtil.toObject(hardwareInfo, BareMetal2ChassisHardwareInfo.class);
        if (info == null || info.architecture == null || info.cpuModelName == null ||
                info.cpuNum == null || info.memorySize == null || info.bootMode == null ||
                info.nics == null || info.nics.isEmpty()) {
            completion.fail(operr("wrong baremetal2 chassis hardware info format: %s", hardwareInfo));
            return;
        }

        // The reported architecture is compared with the architecture of the chassis's cluster. A
        // null cluster value never equals the reported string, so in that case the chassis is
        // marked WrongArchitecture.
        String clusterArchitecture = Q.New(ClusterVO.class)
                .eq(ClusterVO_.uuid, chassis.getClusterUuid())
                .select(ClusterVO_.architecture)
                .findValue();

        if (!info.architecture.equals(clusterArchitecture)) {
            completion.fail(
                    operr(
                            "the cpu architecture of the chassis[arch:%s] and the cluster[arch:%s] don't match",
                            info.architecture,
                            clusterArchitecture
                    ));

            // The completion has already been failed, so the status is written after the callback
            // runs. dbf.update is called even when the status was already WrongArchitecture.
            if (chassis.getStatus() != BareMetal2ChassisStatus.WrongArchitecture) {
                chassis.setStatus(BareMetal2ChassisStatus.WrongArchitecture);
            }
            dbf.update(chassis);

            return;
        }

        // Works like the architecture check, except that a boot mode outside the configured
        // supported set marks the chassis WrongBootMode.
        if (!BareMetal2GlobalProperty.BAREMETAL2_SUPPORTED_BOOT_MODE.contains(info.bootMode)) {
            completion.fail(
                    operr("only baremetal2 chassis with boot mode %s is supported", BareMetal2GlobalProperty.BAREMETAL2_SUPPORTED_BOOT_MODE));

            if (chassis.getStatus() != BareMetal2ChassisStatus.WrongBootMode) {
                chassis.setStatus(BareMetal2ChassisStatus.WrongBootMode);
            }
            dbf.update(chassis);

            return;
        }

        // Nic fields are checked only after architecture and boot mode, so a malformed nic list
        // fails the call without touching the chassis status.
        for (NicInfo nic : info.nics) {
            if (nic.nicMac == null ||
                    nic.nicSpeed == null ||
                    nic.isProvisionNic == null ||
                    nic.nicName == null) {
                completion.fail(
                        operr("wrong baremetal2 chassis nic hardware info format: %s", hardwareInfo));
                return;
            }
        }


        // Counts nics whose isProvisionNic is true, and both zero and more than one fail. For
        // example, flags [true, false, true] give a count of 2 and fail. Unboxing is safe because
        // nulls were rejected above.
        if (info.nics.stream().filter(candidate -> candidate.isProvisionNic).count() != 1) {
            completion.fail(operr("there must be one and only one provision nic in a baremetal2 chassis"));
            return;
        }

        // A missing disk list is treated as no disks, so the disk replacement below still runs and
        // deletes every stored disk row.
        if (info.disks == null) {
            info.disks = new ArrayList<>();
        }

        for (DiskInfo disk : info.disks) {
            if (disk == null || disk.diskType == null || disk.diskSize == null) {
                completion.fail(
                        operr("wrong baremetal2 chassis disk hardware info format: %s", hardwareInfo));
                return;
            }
        }

        // An existing offering is reused only when all six attributes match exactly. Otherwise a
        // new Enabled offering is created, named after the CPU model and owned by the initial
        // system admin account.
        String offeringUuid = chassisOfferingForHardwareInfo(info, chassis);

        if (offeringUuid == null) {
            BareMetal2ChassisOfferingVO offer = new BareMetal2ChassisOfferingVO();
            offer.setUuid(Platform.getUuid());
            offer.setName(info.cpuModelName);
            offer.setArchitecture(info.architecture);
            offer.setCpuModelName(info.cpuModelName);
            offer.setCpuNum(info.cpuNum);
            offer.setMemorySize(info.memorySize);
            offer.setBootMode(BareMetal2ChassisBootMode.valueOf(info.bootMode));
            offer.setState(BareMetal2ChassisOfferingState.Enabled);
            offer.setAccountUuid(AccountConstant.INITIAL_SYSTEM_ADMIN_UUID);
            offer.setProvisionType(chassis.getProvisionType());
            // offer is reassigned to the entity returned by persistAndRefresh before its uuid is
            // read.
            offer = dbf.persistAndRefresh(offer);
            logger.debug(String.format("created new chassis offering[uuid:%s] after receiving hardware info of chassis[uuid:%s]",
                    offer.getUuid(), chassisUuid));
            offeringUuid = offer.getUuid();
        }

        chassis.setChassisOfferingUuid(offeringUuid);

        // The status depends only on whether any instance row references this chassis. This
        // overwrites a WrongArchitecture or WrongBootMode status left by an earlier bad report.
        if (Q.New(BareMetal2InstanceVO.class).eq(BareMetal2InstanceVO_.chassisUuid, chassisUuid).isExists()) {
            chassis.setStatus(BareMetal2ChassisStatus.Allocated);
        } else {
            chassis.setStatus(BareMetal2ChassisStatus.Available);
        }

        // Every report that passes validation removes this chassis's static provision IP tag.
        BareMetal2SystemTags.STATIC_PROVISION_IP.delete(chassisUuid);

        // The chassis must be saved before the cleanup below. That cleanup keeps only offerings
        // referenced by chassis rows, so running it earlier would delete the offering just
        // created.
        dbf.update(chassis);

        // This also deletes the offering the chassis pointed to before, if no other chassis still
        // uses it.
        cleanUpGarbageChassisOfferings();

        // A reported MAC already stored for a different chassis fails the call. By this point the
        // chassis row, its offering and its status are already saved.
        List<String> macs = CollectionUtils.transformToList(info.nics, item -> item.nicMac);
        boolean sameMac = Q.New(BareMetal2ChassisNicVO.class)
                .in(BareMetal2ChassisNicVO_.mac, macs)
                .notEq(BareMetal2ChassisNicVO_.chassisUuid, chassisUuid)
                .isExists();
        if (sameMac) {
            completion.fail(operr("other chassis has nics with the same mac address, which is impossible"));
            return;
        }
        if (info.nics == null || info.nics.size() == 0) {
            SQL.New(BareMetal2ChassisNicVO.class).eq(BareMetal2ChassisNicVO_.chassisUuid, chassisUuid).hardDelete();
        }

        // Stored nic uuids are read before the loop, so nics added in this call are never in this
        // list and never removed below.
        List<String> nicUuids = Q.New(BareMetal2ChassisNicVO.class)
                .select(BareMetal2ChassisNicVO_.uuid)
                .eq(BareMetal2ChassisNicVO_.chassisUuid, chassisUuid).listValues();

        List<BareMetal2ChassisNicVO> addNics = new ArrayList<>();
        List<BareMetal2ChassisNicVO> updateNics = new ArrayList<>();

        for (NicInfo nicInfo : info.nics) {

            // A stored nic matches only when both its MAC and its provision flag are equal. If a
            // MAC's provision flag flips, a new row is created and the old row falls into the
            // removal set. On a match only the speed is refreshed, and the stored nic name is
            // kept.
            BareMetal2ChassisNicVO nicVO = Q.New(BareMetal2ChassisNicVO.class)
                    .eq(BareMetal2ChassisNicVO_.mac, nicInfo.nicMac)
                    .eq(BareMetal2ChassisNicVO_.isProvisionNic, nicInfo.isProvisionNic)
                    .eq(BareMetal2ChassisNicVO_.chassisUuid, chassisUuid)
                    .find();
            if (nicVO == null) {
                nicVO = new BareMetal2ChassisNicVO();
                nicVO.setUuid(Platform.getUuid());
                nicVO.setChassisUuid(chassisUuid);
                nicVO.setMac(nicInfo.nicMac);
                nicVO.setNicName(nicInfo.nicName);
                nicVO.setSpeed(nicInfo.nicSpeed);
                nicVO.setIsProvisionNic(nicInfo.isProvisionNic);

                addNics.add(nicVO);
                logger.debug(String.format("created new chassis nic[uuid:%s] after receiving hardware info of chassis[uuid:%s]",
                        nicVO.getUuid(), chassisUuid));
            } else {
                nicVO.setSpeed(nicInfo.nicSpeed);
                updateNics.add(nicVO);
                logger.debug(String.format("update chassis nic[uuid:%s] after receiving hardware info of chassis[uuid:%s]",
                        nicVO.getUuid(), chassisUuid));
            }
        }

        if (!addNics.isEmpty()) {
            dbf.persistCollection(addNics);
        }

        if (!updateNics.isEmpty()) {
            dbf.updateCollection(updateNics);
        }

        // What remains in nicUuids are stored nics that were not matched. For example, with A and
        // B stored and B and C reported, B is updated, C is added, and [A, B] minus [B] leaves A
        // to be removed.
        List<String> updateNicUuids = updateNics.stream().map(BareMetal2ChassisNicVO::getUuid).collect(Collectors.toList());
        nicUuids.removeAll(updateNicUuids);
        dbf.removeByPrimaryKeys(nicUuids, BareMetal2ChassisNicVO.class);

        // Disks are fully replaced on every sync: all rows are hard-deleted, then each reported
        // disk gets a new row with a fresh uuid. Disk uuids therefore change every time.
        SQL.New(BareMetal2ChassisDiskVO.class).eq(BareMetal2ChassisDiskVO_.chassisUuid, chassisUuid).hardDelete();

        for (DiskInfo diskInfo : info.disks) {
            BareMetal2ChassisDiskVO diskVO = new BareMetal2ChassisDiskVO();
            diskVO.setUuid(Platform.getUuid());
            diskVO.setChassisUuid(chassisUuid);
            diskVO.setType(diskInfo.diskType);
            diskVO.setDiskSize(diskInfo.diskSize);
            diskVO.setWwn(diskInfo.wwn);
            dbf.persistAndRefresh(diskVO);
            logger.debug(String.format("created new chassis disk[uuid:%s] after receiving hardware info of chassis[uuid:%s]",
                    diskVO.getUuid(), chassisUuid));
        }
        // Without PCI data, stored PCI and GPU rows are left untouched and the call still
        // succeeds.
        if (info.pciDevices == null) {
            logger.info("pci devices are null, the driver is not installed " +
                    "or the chassis does not get the pci data");
            completion.success();
            return;
        }
        // isGpuDevice splits the report into plain PCI devices and GPUs. The address lists are
        // used only for membership tests.
        List<PciInfo> pciInfos = info.pciDevices.stream().filter(pciInfo -> !isGpuDevice(pciInfo.type)).collect(Collectors.toList());
        List<String> pciAddresses = pciInfos.stream().map(it -> it.pciDeviceAddress).collect(Collectors.toList());
        List<PciInfo> gpuInfos = info.pciDevices.stream().filter(gpuInfo -> isGpuDevice(gpuInfo.type)).collect(Collectors.toList());
        List<String> gpuAddresses = gpuInfos.stream().map(it -> it.pciDeviceAddress).collect(Collectors.toList());

        //query pci device
        List<BareMetal2ChassisPciDeviceVO> pciDeviceVOS = Q.New(BareMetal2ChassisPciDeviceVO.class)
                .eq(BareMetal2ChassisPciDeviceVO_.chassisUuid, chassisUuid)
                .list();

        //query gpu device
        List<BareMetal2ChassisGpuDeviceVO> gpuDeviceVOS = Q.New(BareMetal2ChassisGpuDeviceVO.class)
                .eq(BareMetal2ChassisPciDeviceVO_.chassisUuid, chassisUuid)
                .list();

        //in DB not gpu device list
        List<String> pciBusIds = pciDeviceVOS.stream().filter(item -> !isGpuDevice(item.getType()))
                .map(BareMetal2ChassisPciDeviceVO::getPciDeviceAddress)
                .collect(Collectors.toList());

        //in DB  gpu device list
        List<String> gpuBusIds = gpuDeviceVOS.stream().filter(item -> isGpuDevice(item.getType()))
                .map(BareMetal2ChassisGpuDeviceVO::getPciDeviceAddress)
                .collect(Collectors.toList());

        //delete pci devices which are not in current
        List<String> deletedPciIds = new ArrayList<>();
        // Stored non-GPU rows whose address is missing from the report are deleted. For example,
        // stored addresses [a, b] with reported [b, c] deletes a.
        if (!pciBusIds.isEmpty()) {
            deletedPciIds = pciBusIds.stream().filter(pciId -> !pciAddresses.contains(pciId)).collect(Collectors.toList());
            if (!deletedPciIds.isEmpty()) {
                List<BareMetal2ChassisPciDeviceVO> vos = Q.New(BareMetal2ChassisPciDeviceVO.class)
                        .eq(BareMetal2ChassisPciDeviceVO_.chassisUuid, chassisUuid)
                        .in(BareMetal2ChassisPciDeviceVO_.pciDeviceAddress, deletedPciIds).list();
                dbf.removeCollection(vos, BareMetal2ChassisPciDeviceVO.class);
            }
        }

        //delete gpu devices which are not in current chassis
        List<String> deletedGpuIds = new ArrayList<>();
        // Removes stale GPU rows by address, in the same way as the PCI branch above.
        if (!gpuBusIds.isEmpty()) {
            deletedGpuIds = gpuBusIds.stream().filter(pciId -> !gpuAddresses.contains(pciId)).collect(Collectors.toList());
            if (!deletedGpuIds.isEmpty()) {
                List<BareMetal2ChassisGpuDeviceVO> gpus = Q.New(BareMetal2ChassisGpuDeviceVO.class)
                        .eq(BareMetal2ChassisPciDeviceVO_.chassisUuid, chassisUuid)
                        .in(BareMetal2ChassisPciDeviceVO_.pciDeviceAddress, deletedGpuIds).list();
                dbf.removeCollection(gpus, BareMetal2ChassisGpuDeviceVO.class);
            }
        }

        // Both helpers receive the address lists read before the deletions. A reported address
        // that is not in the stored list is created, and any other reported address is compared
        // and updated.
        addAndUpdatePciDevice(pciInfos, pciBusIds, deletedPciIds);
        addAndUpdateGpuDevice(gpuInfos, gpuBusIds, deletedGpuIds);
        completion.success();
    }

    /**
     * For each reported GPU, a row is inserted at once if its address was not stored. Otherwise
     * the stored row is loaded and overwritten when isGpuEqual reports a difference, and all such
     * updates are saved in one updateCollection at the end. The address is never changed on update
     * because it is the lookup key.
     */
    private void addAndUpdateGpuDevice(List<PciInfo> gpuInfos, List<String> gpuBusIds, List<String> deletedGpuIds) {
        List<BareMetal2ChassisGpuDeviceVO> updateGpuDevices = new ArrayList<>();

        for (PciInfo pci : gpuInfos) {
            //create or update gpu device
            if (!gpuBusIds.contains(pci.pciDeviceAddress)) {
                //create new gpu device
                BareMetal2ChassisGpuDeviceVO gpuDeviceVO = new BareMetal2ChassisGpuDeviceVO();
                gpuDeviceVO.setUuid(Platform.getUuid());
                gpuDeviceVO.setChassisUuid(chassisUuid);

                gpuDeviceVO.setDevice(pci.device);
                gpuDeviceVO.setDeviceId(pci.deviceId);
                gpuDeviceVO.setDescription(pci.description);
                gpuDeviceVO.setPciDeviceAddress(pci.pciDeviceAddress);
                gpuDeviceVO.setIommuGroup(pci.iommuGroup);
                gpuDeviceVO.setSubdeviceId(pci.subDeviceId);
                gpuDeviceVO.setSubvendorId(pci.subVendorId);
                gpuDeviceVO.setVendor(pci.vendor);
                //vendorId
                gpuDeviceVO.setVendorId(pci.vendorId);
                gpuDeviceVO.setType(pci.type);
                gpuDeviceVO.setName(pci.name);

                //gpu information
                if (pci.addonInfo != null) {
                    // Power is derived by stripping letters, parsing the rest as a double and
                    // truncating it. For example, "250.5 W" becomes "250.5", which becomes 250.
                    // Memory is the value SizeUtils returns for the trimmed string.
                    gpuDeviceVO.setPower(Double.valueOf(pci.addonInfo.power
                            .replaceAll("[a-zA-Z]","").trim()).longValue());
                    gpuDeviceVO.setSerialNumber(pci.addonInfo.serialNumber);
                    gpuDeviceVO.setMemory(SizeUtils.sizeStringToBytes(pci.addonInfo.memory.trim()));
                    // Boolean.parseBoolean yields true only for "true" in any letter case. Any
                    // other value, including null, gives false.
                    gpuDeviceVO.setDriverLoaded(Boolean.parseBoolean(pci.addonInfo.isDriverLoaded));
                }
                dbf.persistAndRefresh(gpuDeviceVO);
            } else {
                //update gpu device
                if (!deletedGpuIds.contains(pci.pciDeviceAddress)) {
                    BareMetal2ChassisGpuDeviceVO vo = Q.New(BareMetal2ChassisGpuDeviceVO.class)
                            .eq(BareMetal2ChassisPciDeviceVO_.chassisUuid, chassisUuid)
                            .eq(BareMetal2ChassisPciDeviceVO_.pciDeviceAddress, pci.pciDeviceAddress).find();
                    // isGpuEqual returns false whenever addon info or a serial number is missing,
                    // so such GPUs are rewritten on every sync.
                    if (!isGpuEqual(pci, vo)) {
                        vo.setDevice(pci.device);
                        vo.setDeviceId(pci.deviceId);
                        vo.setDescription(pci.description);
                        vo.setIommuGroup(pci.iommuGroup);
                        vo.setSubdeviceId(pci.subDeviceId);
                        vo.setSubvendorId(pci.subVendorId);
                        vo.setVendor(pci.vendor);
                        vo.setVendorId(pci.vendorId);
                        vo.setType(pci.type);
                        vo.setName(pci.name);

                        // Without addon info the stored memory, power, serial number and driver
                        // flag keep their previous values.
                        if (pci.addonInfo != null) {
                            vo.setMemory(SizeUtils.sizeStringToBytes(pci.addonInfo.memory.trim()));
                            vo.setPower(Double.valueOf(pci.addonInfo.power.replaceAll("[a-zA-Z]", "")
                                    .trim()).longValue());
                            vo.setSerialNumber(pci.addonInfo.serialNumber);
                            vo.setDriverLoaded(Boolean.parseBoolean(pci.addonInfo.isDriverLoaded));
                        }
                        updateGpuDevices.add(vo);
                    }
                }
            }
        }
        if (!updateGpuDevices.isEmpty()) {
            dbf.updateCollection(updateGpuDevices);
        }
    }

    /**
     * Follows the same create-or-update pattern as addAndUpdateGpuDevice, but without the GPU
     * addon fields.
     */
    private void addAndUpdatePciDevice(List<PciInfo> pciInfos, List<String> pciBusIds, List<String> deletedPciIds) {
        List<BareMetal2ChassisPciDeviceVO> updatePciDevices = new ArrayList<>();

        for (PciInfo pci : pciInfos) {
            //create or update pci device
            if (!pciBusIds.contains(pci.pciDeviceAddress)) {
                //create a new pci device
                BareMetal2ChassisPciDeviceVO pciDeviceVO = new BareMetal2ChassisPciDeviceVO();
                pciDeviceVO.setUuid(Platform.getUuid());
                pciDeviceVO.setChassisUuid(chassisUuid);

                pciDeviceVO.setDevice(pci.device);
                pciDeviceVO.setDeviceId(pci.deviceId);
                pciDeviceVO.setDescription(pci.description);
                pciDeviceVO.setPciDeviceAddress(pci.pciDeviceAddress);
                pciDeviceVO.setIommuGroup(pci.iommuGroup);
                pciDeviceVO.setSubdeviceId(pci.subDeviceId);
                pciDeviceVO.setSubvendorId(pci.subVendorId);
                pciDeviceVO.setVendor(pci.vendor);
                //vendorId
                pciDeviceVO.setVendorId(pci.vendorId);
                pciDeviceVO.setType(pci.type);
                pciDeviceVO.setName(pci.name);

                dbf.persistAndRefresh(pciDeviceVO);
            } else {
                //update pci device
                if (!deletedPciIds.contains(pci.pciDeviceAddress)) {
                    BareMetal2ChassisPciDeviceVO vo = Q.New(BareMetal2ChassisPciDeviceVO.class)
                            .eq(BareMetal2ChassisPciDeviceVO_.chassisUuid, chassisUuid)
                            .eq(BareMetal2ChassisPciDeviceVO_.pciDeviceAddress, pci.pciDeviceAddress).find();
                    // Changes only to name, description, vendor, iommu group or type are not
                    // detected by isPciEqual, so they are not written back.
                    if (!isPciEqual(pci, vo)) {
                        vo.setDevice(pci.device);
                        vo.setDeviceId(pci.deviceId);
                        vo.setDescription(pci.description);
                        vo.setIommuGroup(pci.iommuGroup);
                        vo.setSubdeviceId(pci.subDeviceId);
                        vo.setSubvendorId(pci.subVendorId);
                        vo.setVendor(pci.vendor);
                        vo.setVendorId(pci.vendorId);
                        vo.setType(pci.type);
                        vo.setName(pci.name);
                        updatePciDevices.add(vo);
                    }
                }
            }
        }
        if (!updatePciDevices.isEmpty()) {
            dbf.updateCollection(updatePciDevices);
        }
    }

    /**
     * Two devices are equal when vendor id, device id, both sub ids and the address all match. For
     * a sub id, a blank stored value matches only a blank reported value, so stored "" equals
     * reported null, while a stored non-blank value must equal the reported one exactly.
     */
    private boolean isPciEqual(PciInfo pci, BareMetal2ChassisPciDeviceVO vo) {
        if (!vo.getVendorId().equals(pci.vendorId)) {
            return false;
        }
        if (!vo.getDeviceId().equals(pci.deviceId)) {
            return false;
        }
        if (StringUtils.isNotBlank(vo.getSubvendorId()) ?
                !vo.getSubvendorId().equals(pci.subVendorId) : StringUtils.isNotBlank(pci.subVendorId)) {
            return false;
        }
        if (StringUtils.isNotBlank(vo.getSubdeviceId()) ?
                !vo.getSubdeviceId().equals(pci.subDeviceId) : (StringUtils.isNotBlank(pci.subDeviceId))) {
            return false;
        }
        return vo.getPciDeviceAddress().equals(pci.pciDeviceAddress);
    }

    /**
     * The reported serial number must equal the stored one before the PCI fields are compared.
     * Memory, power and the driver flag are never compared.
     */
    private boolean isGpuEqual(PciInfo pci, BareMetal2ChassisGpuDeviceVO vo) {
        if (pci.addonInfo == null) {
            return false;
        }
        if (pci.addonInfo.serialNumber == null) {
            return false;
        }
        if (pci.addonInfo.serialNumber.equals(vo.getSerialNumber())) {
            return isPciEqual(pci, vo);
        }
        return false;
    }

    /**
     * Checks whether type appears as a substring of the string form of the gpuDeviceTypes
     * collection, not whether it equals an element.
     */
    private boolean isGpuDevice(String type) {
        return PciDeviceType.gpuDeviceTypes.toString().contains(type);
    }

    /**
     * Deletes every offering that no chassis references, across all chassis and not only this one.
     * When no chassis references any offering, every offering is deleted. The separate branch
     * avoids building a NOT IN clause from an empty list.
     */
    public void cleanUpGarbageChassisOfferings() {
        List<String> validOfferingUuids = Q.New(BareMetal2ChassisVO.class)
                .notNull(BareMetal2ChassisVO_.chassisOfferingUuid)
                .groupBy(BareMetal2ChassisVO_.chassisOfferingUuid)
                .select(BareMetal2ChassisVO_.chassisOfferingUuid)
                .listValues();

        List<String> garbageOfferingUuids;
        if (validOfferingUuids.isEmpty()) {
            garbageOfferingUuids = Q.New(BareMetal2ChassisOfferingVO.class)
                    .select(BareMetal2ChassisOfferingVO_.uuid)
                    .listValues();
        } else {
            garbageOfferingUuids = Q.New(BareMetal2ChassisOfferingVO.class)
                    .select(BareMetal2ChassisOfferingVO_.uuid)
                    .notIn(BareMetal2ChassisOfferingVO_.uuid, validOfferingUuids)
                    .listValues();
        }

        if (garbageOfferingUuids.isEmpty()) {
            return;
        }

        logger.debug(String.format("clean up garbage baremetal2 chassis offerings [uuids:%s]", garbageOfferingUuids));
        dbf.removeByPrimaryKeys(garbageOfferingUuids, BareMetal2ChassisOfferingVO.class);
    }

    /**
     * Parsed from the report JSON, so the field names are the keys the parser maps. Wrapper types
     * let absent keys appear as null for the checks in addHardwareInfo.
     */
    static class BareMetal2ChassisHardwareInfo {
        String architecture;
        String cpuModelName;
        Integer cpuNum;
        Long memorySize;
        String bootMode;
        List<NicInfo> nics;
        List<DiskInfo> disks;
        List<PciInfo> pciDevices;
    }

    static class NicInfo {
        String nicMac;
        /**
         * Kept as a string and copied to the nic row as given.
         */
        String nicSpeed;
        Boolean isProvisionNic;
        String nicName;
    }

    static class DiskInfo {
        String diskType;
        Long diskSize;
        String wwn;
    }

    static class PciInfo {
        String name;
        String description;
        String vendorId;
        String vendor;
        String deviceId;
        String device;
        String subVendorId;
        String subDeviceId;
        String pciDeviceAddress;
        String iommuGroup;
        String type;

        /**
         * Optional. When it is null, GPU rows get none of the addon fields, and isGpuEqual always
         * reports a difference.
         */
        GpuInfo addonInfo;
    }

    static class GpuInfo {
        String serialNumber;
        String memory;
        String power;
        String isDriverLoaded;
    }

    /**
     * Runs removeHardwareInfoOfChassis in the same serial queue as hardware adds.
     */
    public void removeHardwareInfoOfChassisInQueue(String offeringUuid) {
        thdf.chainSubmit(new RemoveHardwareInfoTask(this, offeringUuid));
    }

    /**
     * Deletes the offering only if no chassis other than this one references it. The current
     * chassis is excluded, so its own reference never blocks deletion. A null offering uuid does
     * nothing.
     */
    public void removeHardwareInfoOfChassis(String offeringUuid) {
        if (offeringUuid==null) {
            return;
        }

        boolean needToRemove = !Q.New(BareMetal2ChassisVO.class)
                .eq(BareMetal2ChassisVO_.chassisOfferingUuid, offeringUuid)
                .notEq(BareMetal2ChassisVO_.uuid, chassisUuid)
                .isExists();
        if (needToRemove) {
            logger.debug(String.format("baremetal2 chassis offering[uuid:%s] has been deleted", offeringUuid));
            dbf.removeByPrimaryKey(offeringUuid, BareMetal2ChassisOfferingVO.class);
        }
    }

    /**
     * Looks up an offering whose architecture, CPU model, CPU count, memory size, boot mode and
     * provision type all equal the report's. Returns null when none matches, which tells the
     * caller to create one.
     */
    private String chassisOfferingForHardwareInfo(BareMetal2ChassisHardwareInfo info, BareMetal2ChassisVO chassis) {
        return Q.New(BareMetal2ChassisOfferingVO.class)
                .eq(BareMetal2ChassisOfferingVO_.architecture, info.architecture)
                .eq(BareMetal2ChassisOfferingVO_.cpuModelName, info.cpuModelName)
                .eq(BareMetal2ChassisOfferingVO_.cpuNum, info.cpuNum)
                .eq(BareMetal2ChassisOfferingVO_.memorySize, info.memorySize)
                .eq(BareMetal2ChassisOfferingVO_.bootMode, BareMetal2ChassisBootMode.valueOf(info.bootMode))
                .eq(BareMetal2ChassisOfferingVO_.provisionType, chassis.getProvisionType())
                .select(BareMetal2ChassisOfferingVO_.uuid)
                .findValue();
    }

    static class AddHardwareInfoTask extends ChainTask {
        final BareMetal2ChassisHardwareInfoSyncer syncer;
        private final String hardwareInfo;
        private final Completion completion;

        AddHardwareInfoTask(BareMetal2ChassisHardwareInfoSyncer syncer, String hardwareInfo, Completion completion) {
            super(null);
            this.syncer  = syncer;
            this.hardwareInfo = hardwareInfo;
            this.completion = completion;
        }

        @Override
        public String getSyncSignature() {
            return SYNC_SIGNATURE;
        }

        /**
         * addHardwareInfo runs synchronously, so the next queued task starts only after it
         * returns, by which point the completion has already been called.
         */
        @Override
        public void run(SyncTaskChain chain) {
            syncer.addHardwareInfo(hardwareInfo, completion);
            chain.next();
        }

        @Override
        public String getName() {
            return String.format("add-baremetal2-chassis-%s-hardware-info", syncer.chassisUuid);
        }
    }

    static class RemoveHardwareInfoTask extends ChainTask {
        final BareMetal2ChassisHardwareInfoSyncer syncer;
        private final String offeringUuid;

        RemoveHardwareInfoTask(BareMetal2ChassisHardwareInfoSyncer syncer, String offeringUuid) {
            super(null);
            this.syncer  = syncer;
            this.offeringUuid = offeringUuid;
        }

        @Override
        public String getSyncSignature() {
            return SYNC_SIGNATURE;
        }

        /**
         * Works like AddHardwareInfoTask.run: the removal finishes before chain.next lets the next
         * queued task start.
         */
        @Override
        public void run(SyncTaskChain chain) {
            syncer.removeHardwareInfoOfChassis(offeringUuid);
            chain.next();
        }

        @Override
        public String getName() {
            return String.format("remove-baremetal2-chassis-%s-hardware-info", syncer.chassisUuid);
        }
    }
}
