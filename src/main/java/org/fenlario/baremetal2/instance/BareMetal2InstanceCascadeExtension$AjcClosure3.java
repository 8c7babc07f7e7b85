/*
 * Closure for getVmNicDetachMsgs. The extension comes from args and the list from the second state
 * entry, and the body's result is returned unchanged.
 */
package org.fenlario.baremetal2.instance;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceCascadeExtension$AjcClosure3 extends AroundClosure {
	public BareMetal2InstanceCascadeExtension$AjcClosure3(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		return BareMetal2InstanceCascadeExtension
				.getVmNicDetachMsgs_aroundBody2((BareMetal2InstanceCascadeExtension) args[0], (List) state[1]);
	}
}
