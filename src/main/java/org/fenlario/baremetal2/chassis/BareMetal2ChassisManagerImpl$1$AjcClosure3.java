/*
 * Outer success-path closure: AsyncBackupAspect's around advice proceeds into it, and run hands
 * the completion in args[0] to success_aroundBody2, which adds the inner
 * CompletionSingleCallAspect layer before replying.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ChassisManagerImpl$1$AjcClosure3 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2ChassisManagerImpl$1.success_aroundBody2((BareMetal2ChassisManagerImpl$1) args[0]);
        return null;
    }
}
