/*
 * Lets around advice proceed into a successful lun id reply. run casts the callback from its
 * arguments and the GetVolumeLunIdRsp from captured state, then calls onSuccessReply.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.GetVolumeLunIdRsp;

public class VolumeLunIdCallbackSuccessClosure extends AroundClosure {
    public VolumeLunIdCallbackSuccessClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        VolumeLunIdCallback.onSuccessReply((VolumeLunIdCallback) args[0],
                (GetVolumeLunIdRsp) state[1]);
        return null;
    }
}
