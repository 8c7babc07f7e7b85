/*
 * AspectJ around-closure that runs the fail body of the create-instance completion, which puts the
 * error code into the reply and sends it.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2InstanceManagerImpl$1$AjcClosure5  extends AroundClosure {

	public BareMetal2InstanceManagerImpl$1$AjcClosure5 (Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		// The error code is read from index 1 of the array this closure was built with, not from
		// the run arguments.
		BareMetal2InstanceManagerImpl$1.fail_aroundBody4((BareMetal2InstanceManagerImpl$1) args[0], (ErrorCode) state[1]);
		
		return null;
	}
}
