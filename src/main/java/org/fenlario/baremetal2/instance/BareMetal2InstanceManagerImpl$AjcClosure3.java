/*
 * Around-advice closure for doCreateBareMetal2InstanceNonReboot. run reads the manager, the
 * non-reboot message, the ReturnValueCompletion and the join point from state slots 0 to 3. It
 * calls doCreateBareMetal2InstanceNonReboot_aroundBody2 and always returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.lang.JoinPoint;
import org.fenlario.header.core.ReturnValueCompletion;

public class BareMetal2InstanceManagerImpl$AjcClosure3 extends org.aspectj.runtime.internal.AroundClosure {

	public BareMetal2InstanceManagerImpl$AjcClosure3(java.lang.Object[] args) {
		super(args);
	}

	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = super.state;
		BareMetal2InstanceManagerImpl.doCreateBareMetal2InstanceNonReboot_aroundBody2(((BareMetal2InstanceManagerImpl)state[0]), ((CreateBareMetal2InstanceNonRebootMsg)state[1]), ((ReturnValueCompletion)state[2]), ((JoinPoint)state[3]));
		return null;
	}
}
