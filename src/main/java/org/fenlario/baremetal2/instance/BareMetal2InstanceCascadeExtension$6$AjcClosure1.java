/*
 * When the async backup advice runs this closure, it calls the body of
 * BareMetal2InstanceCascadeExtension$6 with the callback from args and the reply list from state.
 */
package org.fenlario.baremetal2.instance;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceCascadeExtension$6$AjcClosure1 extends AroundClosure {
	public BareMetal2InstanceCascadeExtension$6$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		BareMetal2InstanceCascadeExtension$6.run_aroundBody0((BareMetal2InstanceCascadeExtension$6) args[0],
				(List) state[1]);
		return null;
	}
}
