/*
 * When the transaction advice runs this closure, it returns the result of the
 * BareMetal2InstanceCascadeExtension$9 query body for the instance taken from args.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceCascadeExtension$9$AjcClosure1 extends AroundClosure {
	public BareMetal2InstanceCascadeExtension$9$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		return BareMetal2InstanceCascadeExtension$9.call_aroundBody0((BareMetal2InstanceCascadeExtension$9) args[0]);
	}
}
