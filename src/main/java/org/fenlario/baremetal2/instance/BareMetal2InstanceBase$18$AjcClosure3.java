/*
 * Outer closure of the success path, given to AsyncBackupAspect; run calls success_aroundBody2,
 * which wraps success_aroundBody0 in CompletionSingleCallAspect's around-advice.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceBase$18$AjcClosure3 extends AroundClosure {
    public BareMetal2InstanceBase$18$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase$18.success_aroundBody2((BareMetal2InstanceBase$18)args[0]);
        return null;
    }
}
