/*
 * Lets around advice proceed into a successful access path reply. run casts the callback from its
 * arguments and the GetAccessPathInfoRsp from captured state, then calls onSuccessReply.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.GetAccessPathInfoRsp;

public class GetAccessPathInfoSuccessClosure extends AroundClosure {
    public GetAccessPathInfoSuccessClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        GetAccessPathInfoCallback.onSuccessReply((GetAccessPathInfoCallback) args[0],
                (GetAccessPathInfoRsp) state[1]);
        return null;
    }
}
