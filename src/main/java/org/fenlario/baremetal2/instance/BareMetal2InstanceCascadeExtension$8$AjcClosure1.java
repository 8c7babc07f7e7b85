/*
 * When the async backup advice runs this closure, it calls the done body of
 * BareMetal2InstanceCascadeExtension$8 with the completion from args and the error list from
 * state, then returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public class BareMetal2InstanceCascadeExtension$8$AjcClosure1 extends AroundClosure {
	public BareMetal2InstanceCascadeExtension$8$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		BareMetal2InstanceCascadeExtension$8.done_aroundBody0((BareMetal2InstanceCascadeExtension$8) args[0],
				(ErrorCodeList) state[1]);
		return null;
	}
}
