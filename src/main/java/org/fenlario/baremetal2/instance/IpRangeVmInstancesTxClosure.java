/*
 * Lets the transaction around advice on IpRangeVmInstancesTxQuery.call go on into callBody and
 * returns the instance list it builds.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven body of IpRangeVmInstancesTxQuery.call
public class IpRangeVmInstancesTxClosure extends AroundClosure {
    public IpRangeVmInstancesTxClosure(java.lang.Object[] state) {
        super(state);
    }

    public Object run(java.lang.Object[] state) {
        Object[] state1 = this.state;
        // Only slot 0, the query object, is used, since callBody takes no other argument.
        return org.fenlario.baremetal2.instance.IpRangeVmInstancesTxQuery.callBody(((org.fenlario.baremetal2.instance.IpRangeVmInstancesTxQuery) (state[0])));
    }
}
