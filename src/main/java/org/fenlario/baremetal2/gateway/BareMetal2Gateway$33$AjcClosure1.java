/*
 * Closure that reads nothing from its captured state: run casts args[0] to BareMetal2Gateway$33,
 * passes it to success_aroundBody0 and returns null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$33$AjcClosure1 extends AroundClosure {
	public BareMetal2Gateway$33$AjcClosure1(Object[] args) {
		super(args);
	}

	/**
	 * Innermost success step: calls success_aroundBody0 directly.
	 */
	public Object run(Object[] args) {
		BareMetal2Gateway$33.success_aroundBody0((BareMetal2Gateway$33) args[0]);
		return null;
	}
}
