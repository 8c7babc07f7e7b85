/*
 * Around-advice closure for the failure path of the create-instance completion. run takes the
 * completion from its argument array and the error code from stored state slot 1, then calls
 * fail_aroundBody6.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2InstanceManagerImpl$5$AjcClosure7 extends org.aspectj.runtime.internal.AroundClosure {

	public BareMetal2InstanceManagerImpl$5$AjcClosure7(java.lang.Object[] args) {
		super(args);
	}

	public Object run(java.lang.Object[] args) {
		Object[] state = super.state;
		BareMetal2InstanceManagerImpl$5.fail_aroundBody6(((BareMetal2InstanceManagerImpl$5)args[0]), ((ErrorCode)state[1]));
		return null;
	}
}
