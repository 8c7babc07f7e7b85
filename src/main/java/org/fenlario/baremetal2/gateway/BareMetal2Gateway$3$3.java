/*
 * Bridges a WhileDoneCompletion result into a workflow: done chooses between failing and advancing
 * the FlowTrigger given at construction.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;

class BareMetal2Gateway$3$3 extends WhileDoneCompletion {
	final BareMetal2Gateway$3 parent;
	private final FlowTrigger trigger;

	BareMetal2Gateway$3$3(BareMetal2Gateway$3 parent, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger) {
		super(backup, backups);
		this.parent = parent;
		this.trigger = trigger;
	}

	public void done(ErrorCodeList errorCodeList) {
		// A non-empty cause list fails the trigger with cause 0 only, so three causes still give a
		// single fail call that carries the first cause.
		if (!errorCodeList.getCauses().isEmpty()) {
			trigger.fail(errorCodeList.getCauses().get(0));
		} else {
			trigger.next();
		}
	}
}
