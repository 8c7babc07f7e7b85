/*
 * Closure handed to the AsyncBackupAspect around advice; run calls the rollback completion body
 * with the completion from args[0] and the error list from captured state[1].
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public class BareMetal2InstanceAllocateVolumeFlow$4$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceAllocateVolumeFlow$4$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceAllocateVolumeFlow$4.done_aroundBody0((BareMetal2InstanceAllocateVolumeFlow$4)args[0], (ErrorCodeList)state[1]);
        return null;
    }
}
