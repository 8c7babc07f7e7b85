/*
 * Bus callback that finishes an attach-gateway-to-cluster API call. run goes through a
 * SetThreadContextAspect before-advice and an AsyncBackupAspect around advice to onRun. onRun
 * fills the APIAttachBareMetal2GatewayToClusterEvent and publishes it whether the reply succeeded
 * or not.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

class BareMetal2Gateway$31 extends CloudBusCallBack {
	final BareMetal2Gateway gateway;

	private final APIAttachBareMetal2GatewayToClusterEvent event;

	BareMetal2Gateway$31(BareMetal2Gateway gateway, AsyncBackup parent, AsyncBackup[] backups, APIAttachBareMetal2GatewayToClusterEvent event) {
		super(parent, backups);
		this.gateway = gateway;
		this.event = event;
		HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
	}

	public void run(MessageReply reply) {
		SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
		AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
		Object[] state = new Object[]{this, reply};
		aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new BareMetal2Gateway$31$AjcClosure1(state));
	}

	static final void onRun(BareMetal2Gateway$31 callback, MessageReply reply) {
		if (reply.isSuccess()) {
			// The gateway's shared self is replaced with a fresh database load before the
			// inventory is built, so the event reports the stored record rather than the in-memory
			// copy held before the reply.
			callback.gateway.self = callback.gateway.dbf.reload(callback.gateway.self);
			callback.event.setInventory(BareMetal2GatewayInventory.valueOf(callback.gateway.self));
		} else {
			callback.event.setError(reply.getError());
		}

		callback.gateway.bus.publish(callback.event);
	}
}
