/*
 * Outer closure of the attach completion: done gives it to AsyncBackupAspect, and run calls
 * onDoneAdvised with args[0].
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$32$1$AjcClosure3 extends AroundClosure {
	public BareMetal2Gateway$32$1$AjcClosure3(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		BareMetal2Gateway$32$1.onDoneAdvised((BareMetal2Gateway$32$1) args[0]);
		return null;
	}
}
