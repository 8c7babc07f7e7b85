/*
 * Around-closure for the middle success layer. run passes args[0] to success_aroundBody2, which
 * applies the single-call aspect.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$27$1$AjcClosure3 extends AroundClosure {

	public BareMetal2Gateway$27$1$AjcClosure3(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		BareMetal2Gateway$27$1.success_aroundBody2((BareMetal2Gateway$27$1) args[0]);
		return null;
	}
}
