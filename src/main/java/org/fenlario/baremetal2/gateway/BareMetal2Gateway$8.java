/*
 * Defines a no-rollback workflow step that posts a PrepareConvertVolumeConfigCmd as asynchronous
 * JSON to the gateway's prepareVolumeConvertConfigPath. It keeps the command, reply and message
 * given at construction. It leaves completion to the BareMetal2Gateway$8$1 callback, which calls
 * next or fail on the trigger.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.baremetal2.instance.PrepareConvertVolumeConfigMsg;
import org.fenlario.baremetal2.instance.PrepareConvertVolumeConfigReply;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class BareMetal2Gateway$8 extends NoRollbackFlow {
	/**
	 * Name of this step in the flow.
	 */
	String __name__ = "do-prepare-volume-convert-config";
	
	final BareMetal2Gateway gateway;
	
	private final BareMetal2GatewayCommands.PrepareConvertVolumeConfigCmd cmd;	
	
	private final PrepareConvertVolumeConfigReply reply;	
	
	private final PrepareConvertVolumeConfigMsg msg;	
	
	BareMetal2Gateway$8(BareMetal2Gateway gateway, BareMetal2GatewayCommands.PrepareConvertVolumeConfigCmd cmd, PrepareConvertVolumeConfigReply reply,
		PrepareConvertVolumeConfigMsg msg) {
		this.gateway = gateway;
		this.cmd = cmd;
		this.reply = reply;
		this.msg = msg;
    }

    @Override
    public void run(final FlowTrigger trigger, Map data) {
        // reply goes in as the callback's single AsyncBackup, with an empty array for the rest;
        // run returns at once, and the trigger moves only when the callback fires.
        gateway.restf.asyncJsonPost(gateway.prepareVolumeConvertConfigPath, cmd, new BareMetal2Gateway$8$1(this, reply, new AsyncBackup[0],
			trigger, msg));
    }
}
