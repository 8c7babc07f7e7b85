/*
 * Chain task that attaches a gateway to a cluster. run passes through a SetThreadContextAspect
 * before-advice and an AsyncBackupAspect around advice, then a LogSafeAspect around advice inside
 * onRunAdvised, before onRun calls BareMetal2Gateway.attachToCluster. The chain is advanced by the
 * BareMetal2Gateway$32$1 completion created in onRun, not when run returns.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.LogSafeAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.ChainTask;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.PassMaskWordsAspect;
import org.fenlario.header.core.AsyncBackup;

class BareMetal2Gateway$32 extends ChainTask {
	final BareMetal2Gateway gateway;

	private final AttachBareMetal2GatewayToClusterMsg msg;

	BareMetal2Gateway$32(BareMetal2Gateway gateway, AsyncBackup parent, AsyncBackup[] backups, AttachBareMetal2GatewayToClusterMsg msg) {
		super(parent, backups);
		this.gateway = gateway;
		this.msg = msg;
		// The finally makes the PassMaskWordsAspect after-advice run even if the
		// HasThreadContextAspect call throws.
		try {
			HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
		} finally {
			PassMaskWordsAspect.aspectOf().ajc$after$org_fenlario_header_PassMaskWordsAspect$1$a7cdb9ae(this);
		}
	}

	public String getSyncSignature() {
		// The signature is keyed on the cluster UUID alone: with cluster c1, every gateway gives
		// attach-baremetal2-gateway-to-cluster-c1, so attaches of different gateways to one
		// cluster share a signature.
		return String.format("attach-baremetal2-gateway-to-cluster-%s", this.msg.getClusterUuid());
	}

	@Override
	public void run(SyncTaskChain chain) {
		SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$11$69ec0bb3(this);
		AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
		Object[] state = new Object[]{this, chain};
		aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$12$6ac14efd(this, new BareMetal2Gateway$32$AjcClosure3(state));
	}

	public String getName() {
		// The name adds the gateway UUID: gateway g1 and cluster c1 give
		// attach-baremetal2-gateway-g1-to-cluster-c1.
		return String.format("attach-baremetal2-gateway-%s-to-cluster-%s", this.msg.getGatewayUuid(), this.msg.getClusterUuid());
	}

	static final void onRun(BareMetal2Gateway$32 task, SyncTaskChain chain) {
		BareMetal2Gateway.attachToCluster(task.gateway, task.msg, new BareMetal2Gateway$32$1(task, new AsyncBackup[]{task.msg, chain}, chain));
	}

	static final void onRunAdvised(BareMetal2Gateway$32 task, SyncTaskChain chain) {
		LogSafeAspect aspect = LogSafeAspect.aspectOf();
		Object[] state = new Object[]{task, chain};
		aspect.ajc$around$org_fenlario_core_aspect_LogSafeAspect$1$bd747a33(task, new BareMetal2Gateway$32$AjcClosure1(state));
	}
}
