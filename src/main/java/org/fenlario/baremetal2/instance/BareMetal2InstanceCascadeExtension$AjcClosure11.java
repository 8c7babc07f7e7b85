/*
 * Closure for getVmUuidForPrimaryStorageDetached. It takes the extension from args and the list
 * from the second state entry, and returns whatever the body returns.
 */
package org.fenlario.baremetal2.instance;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceCascadeExtension$AjcClosure11 extends AroundClosure {
	public BareMetal2InstanceCascadeExtension$AjcClosure11(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		return BareMetal2InstanceCascadeExtension
				.getVmUuidForPrimaryStorageDetached_aroundBody10((BareMetal2InstanceCascadeExtension) args[0],
						(List) state[1]);
	}
}
