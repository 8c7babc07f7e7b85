/*
 * Carries a flow's handle body into an around advice, passing the flow from args[0] and the data
 * map from state[1] to handle_aroundBody0.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$18$AjcClosure1 extends AroundClosure {
	public BareMetal2Gateway$18$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		BareMetal2Gateway$18.handle_aroundBody0((BareMetal2Gateway$18) args[0], (Map) state[1]);
		return null;
	}
}
