/*
 * A closure that AsyncBackupAspect's around advice invokes to run BareMetal2Gateway$66's
 * done-handler body with the handler and the flow data.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public
class BareMetal2Gateway$66$AjcClosure1 extends AroundClosure {

	public BareMetal2Gateway$66$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {

		Object[] state = this.state;

		BareMetal2Gateway$66.handle_aroundBody0((BareMetal2Gateway$66) args[0], (Map) state[1]);

		return null;

	}

}
