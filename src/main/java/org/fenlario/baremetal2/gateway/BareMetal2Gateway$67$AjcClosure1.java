/*
 * A closure that AsyncBackupAspect's around advice invokes to run BareMetal2Gateway$67's error
 * body, with the error code at state index 1 and the flow data at index 2.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public
class BareMetal2Gateway$67$AjcClosure1 extends AroundClosure {

	public BareMetal2Gateway$67$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {

		Object[] state = this.state;

		BareMetal2Gateway$67.handle_aroundBody0((BareMetal2Gateway$67) args[0], (ErrorCode) state[1], (Map) state[2]);

		return null;

	}

}
