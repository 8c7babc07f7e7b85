/*
 * Closure that BareMetal2Gateway$30.handle gives to AsyncBackupAspect's around advice; run passes
 * args[0], the ErrorCode in state slot 1 and the Map in slot 2 to onHandle.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$30$AjcClosure1 extends AroundClosure {
	public BareMetal2Gateway$30$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		BareMetal2Gateway$30.onHandle((BareMetal2Gateway$30) args[0], (ErrorCode) this.state[1], (Map) this.state[2]);
		return null;
	}
}
