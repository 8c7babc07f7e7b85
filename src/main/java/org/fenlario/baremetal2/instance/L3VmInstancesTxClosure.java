/*
 * Lets the transaction around advice on L3VmInstancesTxQuery.call go on into callBody and returns
 * the instance list it builds.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven body of L3VmInstancesTxQuery.call
public class L3VmInstancesTxClosure extends AroundClosure {
    public L3VmInstancesTxClosure(java.lang.Object[] state) {
        super(state);
    }

    public Object run(java.lang.Object[] state) {
        Object[] state1 = this.state;
        // Slot 0 holds the query object that call packed.
        return org.fenlario.baremetal2.instance.L3VmInstancesTxQuery.callBody(((org.fenlario.baremetal2.instance.L3VmInstancesTxQuery) (state[0])));
    }
}
