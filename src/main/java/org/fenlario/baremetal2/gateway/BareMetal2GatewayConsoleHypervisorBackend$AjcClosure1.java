/*
 * Closure through which AsyncSafeAspect runs the body of generateConsoleUrl; run unpacks the
 * backend, VM inventory, completion and join point from state, in the order generateConsoleUrl
 * stored them, and returns null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.vm.VmInstanceInventory;

public class BareMetal2GatewayConsoleHypervisorBackend$AjcClosure1 extends AroundClosure {
	public BareMetal2GatewayConsoleHypervisorBackend$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		BareMetal2GatewayConsoleHypervisorBackend.generateConsoleUrl_aroundBody0((BareMetal2GatewayConsoleHypervisorBackend) state[0], (VmInstanceInventory) state[1], (ReturnValueCompletion) state[2], (JoinPoint) state[3]);
		return null;
	}
}
