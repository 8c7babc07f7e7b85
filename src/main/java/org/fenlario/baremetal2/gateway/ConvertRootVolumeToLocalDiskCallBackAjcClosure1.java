/*
 * Around-closure for the local-disk conversion callback. When the async-backup advice proceeds, it
 * runs run_aroundBody0 with the reply captured at construction.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class ConvertRootVolumeToLocalDiskCallBackAjcClosure1 extends AroundClosure {
    public ConvertRootVolumeToLocalDiskCallBackAjcClosure1(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
    Object[] state = super.state;
        // The callback is taken from run's arguments and the reply from captured state slot 1; the
        // return value is always null.
        ConvertRootVolumeToLocalDiskCallBack.run_aroundBody0((ConvertRootVolumeToLocalDiskCallBack) args[0],(MessageReply) state[1]);
    return null;
    }
}
