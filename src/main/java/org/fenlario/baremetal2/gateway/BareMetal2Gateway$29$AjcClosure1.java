/*
 * Around-closure for BareMetal2Gateway$29.handle. run calls handle_aroundBody0 with the handler
 * from args[0] and the data map from the captured state's second slot.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$29$AjcClosure1 extends AroundClosure {

	public BareMetal2Gateway$29$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		BareMetal2Gateway$29.handle_aroundBody0((BareMetal2Gateway$29) args[0], (Map) state[1]);
		return null;
	}
}
