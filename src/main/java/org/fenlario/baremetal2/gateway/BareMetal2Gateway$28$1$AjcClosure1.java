/*
 * Around-closure that calls BareMetal2Gateway$28$1.success_aroundBody0 with the completion taken
 * from args[0].
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$28$1$AjcClosure1 extends AroundClosure {

	public BareMetal2Gateway$28$1$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		BareMetal2Gateway$28$1.success_aroundBody0((BareMetal2Gateway$28$1) args[0]);
		return null;
	}
}
