/*
 * Error handler for the flow behind a gateway delete. handle goes through a SetThreadContextAspect
 * before-advice and an AsyncBackupAspect around advice to onHandle, which marks the
 * APIDeleteBareMetal2GatewayEvent as failed and publishes it on the bus.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.SysErrors;

class BareMetal2Gateway$30 extends FlowErrorHandler {
	final BareMetal2Gateway gateway;

	private final APIDeleteBareMetal2GatewayEvent event;

	BareMetal2Gateway$30(BareMetal2Gateway gateway, AsyncBackup parent, AsyncBackup[] backups, APIDeleteBareMetal2GatewayEvent event) {
		super(parent, backups);
		this.gateway = gateway;
		this.event = event;
		HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
	}

	public void handle(ErrorCode errCode, Map data) {
		SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
		AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
		Object[] state = new Object[]{this, errCode, data};
		aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new BareMetal2Gateway$30$AjcClosure1(state));
	}

	static final void onHandle(BareMetal2Gateway$30 handler, ErrorCode errCode, Map data) {
		// Wraps the flow error as the cause of a DELETE_RESOURCE_ERROR and reuses its details as
		// the message. errCode must be non-null because getDetails is called on it, and data is
		// not read.
		handler.event.setError(Platform.err(SysErrors.DELETE_RESOURCE_ERROR, errCode, errCode.getDetails(), new Object[0]));
		handler.gateway.bus.publish(handler.event);
	}
}
