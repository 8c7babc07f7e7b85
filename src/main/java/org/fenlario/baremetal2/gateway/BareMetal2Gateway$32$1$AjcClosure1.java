/*
 * Innermost closure of the attach completion: onDoneAdvised gives it to
 * CompletionSingleCallAspect, and run calls onDone with args[0].
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$32$1$AjcClosure1 extends AroundClosure {
	public BareMetal2Gateway$32$1$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		BareMetal2Gateway$32$1.onDone((BareMetal2Gateway$32$1) args[0]);
		return null;
	}
}
