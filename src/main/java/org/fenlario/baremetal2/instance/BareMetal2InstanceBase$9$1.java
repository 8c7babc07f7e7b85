/*
 * Restores a bare metal instance's saved state, gateway and last gateway in one SQL batch; the
 * start-failure handler in BareMetal2InstanceBase$9 runs it. The constructor keeps the values that
 * handler captured. scripts() writes them onto the outer instance base's shared self record,
 * merges that record, and points self at the merged result. The static block fills the join point
 * description before any constructor can read it.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.aspectj.AbstractDependencyInjectionAspect;
import org.springframework.beans.factory.aspectj.AnnotationBeanConfigurerAspect;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vo.ResourceVO_;

class BareMetal2InstanceBase$9$1 extends SQLBatch {

    final BareMetal2InstanceBase$9 this$1;
    private final VmInstanceState val$originState;
    private final String val$bmGatewayUuid;
    private final String val$bmLastGatewayUuid;
    /**
     * Describes this constructor's initialization join point. It is set once by ajc$preClinit from
     * the static block, so it is ready before the first instance is built.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    BareMetal2InstanceBase$9$1(BareMetal2InstanceBase$9 outer, VmInstanceState originState, String bmGatewayUuid, String bmLastGatewayUuid) {
        super();
        this.this$1 = outer;
        this.val$originState = originState;
        this.val$bmGatewayUuid = bmGatewayUuid;
        this.val$bmLastGatewayUuid = bmLastGatewayUuid;
        // The join point lists the outer handler and the three captured values as its arguments,
        // in constructor order, so the aspect sees exactly what the constructor received.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{outer, originState, bmGatewayUuid, bmLastGatewayUuid});
        // Spring dependency injection after the object is initialized
        if (!AnnotationBeanConfigurerAspect.ajc$if$bb0(this.getClass().getAnnotation(Configurable.class))
                && AbstractDependencyInjectionAspect.ajc$if$6f1(point)) {
            ((AbstractDependencyInjectionAspect) AnnotationBeanConfigurerAspect.aspectOf()).ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
        }
    }

    protected void scripts() {
        // These setters only change the shared self object of the outer instance base; nothing
        // reaches the database until the merge at the end of scripts().
        this.this$1.this$0.self.setState(this.val$originState);
        this.this$1.this$0.self.setGatewayUuid(this.val$bmGatewayUuid);
        // keep the last gateway only if it still exists
        this.this$1.this$0.self.setLastGatewayUuid(this.q(BareMetal2GatewayVO.class).eq(ResourceVO_.uuid, this.val$bmLastGatewayUuid).isExists() ? this.val$bmLastGatewayUuid : null);
        // Self is reassigned to the object merge returns, so later code in the outer base works on
        // that result rather than on the copy edited above.
        this.this$1.this$0.self = (BareMetal2InstanceVO)this.merge(this.this$1.this$0.self);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BareMetal2InstanceBase.java", BareMetal2InstanceBase$9$1.class);
        ajc$tjp_0 = factory.makeSJP("initialization", factory.makeConstructorSig("0", "org.fenlario.baremetal2.instance.BareMetal2InstanceBase$9$1", "org.fenlario.baremetal2.instance.BareMetal2InstanceBase$9:org.fenlario.header.vm.VmInstanceState:java.lang.String:java.lang.String", "arg0:arg1:arg2:arg3", ""), 441);
    }
}
