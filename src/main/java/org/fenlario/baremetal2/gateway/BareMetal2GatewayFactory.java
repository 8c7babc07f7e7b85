/*
 * Creates and loads baremetal2 gateway hosts by extending the KVM host factory. Adding a host
 * persists a gateway VO plus a gateway-to-cluster ref row. Loading reuses a cached KVM host
 * context or builds a new one. start fills the parent's extensions and registers which volume
 * formats this hypervisor type accepts. It also reports iSCSI as the node health-check protocol.
 */
package org.fenlario.baremetal2.gateway;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.host.AddHostMessage;
import org.fenlario.header.host.Host;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.host.HostVO;
import org.fenlario.header.host.HypervisorType;
import org.fenlario.header.storage.addon.primary.NodeHealthyCheckProtocolExtensionPoint;
import org.fenlario.header.volume.VolumeFormat;
import org.fenlario.header.volume.VolumeProtocol;
import org.fenlario.kvm.AddKVMHostMessage;
import org.fenlario.kvm.KVMHostContext;
import org.fenlario.kvm.KVMHostFactory;

public class BareMetal2GatewayFactory extends KVMHostFactory implements NodeHealthyCheckProtocolExtensionPoint {
	/**
	 * One instance shared by getHypervisorType and the volume format setup.
	 */
	private final static HypervisorType hypervisorType = new HypervisorType(BareMetal2GatewayConstant.BM2_HYPERVISOR_TYPE);

	@Autowired
	private DatabaseFacade dbf;

	@Override
	public HostVO createHost(HostVO vo, AddHostMessage msg) {
		// Only AddKVMHostMessage carries the SSH username, password and port needed below; any
		// other message type is rejected.
		if (!(msg instanceof AddKVMHostMessage)) {
			throw new OperationFailureException(Platform.operr("cluster[uuid:%s] hypervisorType is not %s", msg.getClusterUuid(), BareMetal2GatewayConstant.BM2_HYPERVISOR_TYPE));
		}
		AddKVMHostMessage amsg = (AddKVMHostMessage) msg;

		// Built from the base HostVO so its common host fields come along; the SSH credentials are
		// then added.
		BareMetal2GatewayVO gateway = new BareMetal2GatewayVO(vo);
		gateway.setUsername(amsg.getUsername());
		gateway.setPassword(amsg.getPassword());
		gateway.setPort(amsg.getSshPort());

		// Persisted and refreshed first so the uuid and cluster uuid read for the ref row come
		// from the stored row.
		gateway = dbf.persistAndRefresh(gateway);

		BareMetal2GatewayClusterRefVO ref = new BareMetal2GatewayClusterRefVO();
		ref.setClusterUuid(gateway.getClusterUuid());
		ref.setGatewayUuid(gateway.getUuid());
		// This ref row is the source of the inventory's attachedClusterUuids.
		dbf.persist(ref);

		return gateway;
	}

	@Override
	public Host getHost(HostVO vo) {
		BareMetal2GatewayVO gateway = dbf.findByUuid(vo.getUuid(), BareMetal2GatewayVO.class);
		// Reuses the parent's context for this uuid; a new one is created from the gateway VO only
		// when none exists.
		KVMHostContext context = super.getHostContext(vo.getUuid());
		if (context == null) {
			context = super.createHostContext(gateway);
		}

		return new BareMetal2Gateway(gateway, context);
	}

	@Override
	public HypervisorType getHypervisorType() {
		return hypervisorType;
	}

	@Override
	public String getHealthyProtocol() {
		return VolumeProtocol.iSCSI.toString();
	}

	@Override
	public HostInventory getHostInventory(HostVO vo) {
		// Avoids a database read when the caller already holds the subclass VO.
		BareMetal2GatewayVO gateway = vo instanceof BareMetal2GatewayVO ? (BareMetal2GatewayVO) vo
				: dbf.findByUuid(vo.getUuid(), BareMetal2GatewayVO.class);
		return BareMetal2GatewayInventory.valueOf(gateway);
	}

	@Override
	public HostInventory getHostInventory(String uuid) {
		BareMetal2GatewayVO gateway = dbf.findByUuid(uuid, BareMetal2GatewayVO.class);
		// Returns null for an unknown uuid instead of failing in valueOf.
		return gateway == null ? null : BareMetal2GatewayInventory.valueOf(gateway);
	}

	private void configVolumeFormats() {
		VolumeFormat rawFormat = VolumeFormat.valueOf("raw");
		VolumeFormat qcow2Format = VolumeFormat.valueOf("qcow2");

		// Raw volumes given to this hypervisor map to qcow2 output; qcow2 gets no such mapping.
		rawFormat.newFormatInputOutputMapping(hypervisorType, qcow2Format.toString());

		rawFormat.addAttachableHypervisorTypesToVolumeFormat(hypervisorType);
		qcow2Format.addAttachableHypervisorTypesToVolumeFormat(hypervisorType);
	}

	@Override
	public boolean start() {
		// Parent extensions are filled before the formats are registered; start always reports
		// success.
		super.populateExtensions();
		configVolumeFormats();
		return true;
	}

	@Override
	public boolean stop() {
		return true;
	}
}
