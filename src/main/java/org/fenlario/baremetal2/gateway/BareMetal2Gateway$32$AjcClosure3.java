/*
 * Outer closure of the attach task: run gives it to AsyncBackupAspect, and its run calls
 * onRunAdvised with args[0] and the chain in slot 1.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2Gateway$32$AjcClosure3 extends AroundClosure {
	public BareMetal2Gateway$32$AjcClosure3(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		BareMetal2Gateway$32.onRunAdvised((BareMetal2Gateway$32) args[0], (SyncTaskChain) this.state[1]);
		return null;
	}
}
