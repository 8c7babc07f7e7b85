/*
 * Same shape as the first success closure but calls success_aroundBody2; only args[0] is read, and
 * run returns null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$33$AjcClosure3 extends AroundClosure {
	public BareMetal2Gateway$33$AjcClosure3(Object[] args) {
		super(args);
	}

	/**
	 * Outer success step, sent on to success_aroundBody2.
	 */
	public Object run(Object[] args) {
		BareMetal2Gateway$33.success_aroundBody2((BareMetal2Gateway$33) args[0]);
		return null;
	}
}
