/*
 * Lets the around advice on UuidListCallBack.run go on into runBody with the callback and the list
 * it received.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven body of UuidListCallBack.run
public class UuidListClosure extends AroundClosure {
    public UuidListClosure(java.lang.Object[] state) {
        super(state);
    }

    public Object run(java.lang.Object[] state) {
        Object[] state1 = this.state;
        // The second value is cast to a raw List, so its element types are not checked here.
        org.fenlario.baremetal2.instance.UuidListCallBack.runBody(((org.fenlario.baremetal2.instance.UuidListCallBack) (state[0])), ((java.util.List) (state1[1])));
        return null;
    }
}
