/*
 * Carries one per-gateway destroy call into the AsyncSafeAspect around advice. It unpacks state in
 * the order it was packed: flow, message, storage gateway IP address, gateway uuid, loop
 * completion and join point.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.instance.ConvertVolumeToChassisLocalDiskMsg;
import org.fenlario.header.core.WhileCompletion;

public class BareMetal2Gateway$16$AjcClosure1 extends AroundClosure {
	public BareMetal2Gateway$16$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		BareMetal2Gateway$16.lambda$0_aroundBody0((BareMetal2Gateway$16) state[0], (ConvertVolumeToChassisLocalDiskMsg) state[1], (String) state[2], (String) state[3], (WhileCompletion) state[4], (JoinPoint) state[5]);
		return null;
	}
}
