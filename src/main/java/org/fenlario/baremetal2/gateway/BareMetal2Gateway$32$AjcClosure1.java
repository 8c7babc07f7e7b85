/*
 * Inner closure of the attach task: onRunAdvised gives it to LogSafeAspect, and run calls onRun
 * with args[0] and the chain in slot 1.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2Gateway$32$AjcClosure1 extends AroundClosure {
	public BareMetal2Gateway$32$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		BareMetal2Gateway$32.onRun((BareMetal2Gateway$32) args[0], (SyncTaskChain) this.state[1]);
		return null;
	}
}
