/*
 * Closure given to CompletionSingleCallAspect's around advice on the success path of
 * BareMetal2ChassisManagerImpl$1; when the advice proceeds, run passes the completion in args[0]
 * to success_aroundBody0, which sends the reply, and returns null.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ChassisManagerImpl$1$AjcClosure1 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2ChassisManagerImpl$1.success_aroundBody0((BareMetal2ChassisManagerImpl$1) args[0]);
        return null;
    }
}
