/*
 * Closure handed to the AsyncBackupAspect around advice; run calls the volume-creation callback
 * body with the callback from args[0] and the reply list from captured state[1].
 */
package org.fenlario.baremetal2.instance;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceAllocateVolumeFlow$1$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceAllocateVolumeFlow$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceAllocateVolumeFlow$1.run_aroundBody0((BareMetal2InstanceAllocateVolumeFlow$1)args[0], (List)state[1]);
        return null;
    }
}
