/*
 * Outer AspectJ around-closure for a fail call, used by AsyncBackupAspect's advice, that leads on
 * to the single-call guard and the inner fail closure.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2InstanceManagerImpl$1$AjcClosure7  extends AroundClosure {

	public BareMetal2InstanceManagerImpl$1$AjcClosure7 (Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		// The error code passed to fail sits at index 1 of this closure's stored array.
		BareMetal2InstanceManagerImpl$1.fail_aroundBody6((BareMetal2InstanceManagerImpl$1) args[0], (ErrorCode) state[1]);
		
		return null;
	}
}
