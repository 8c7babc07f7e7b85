/*
 * An SQL batch that reloads the instance record and lets an optional runnable change it. If the
 * state is then Stopped or Destroyed, it clears the chassis and gateway links, keeping the old
 * uuids in the last-chassis and last-gateway fields. Finally it writes the record back. The
 * constructor also asks the AspectJ bean-configurer aspect for Spring dependency injection on this
 * object.
 */
package org.fenlario.baremetal2.instance;

import java.util.Collections;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint$StaticPart;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.aspectj.AbstractDependencyInjectionAspect;
import org.springframework.beans.factory.aspectj.AnnotationBeanConfigurerAspect;
import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.header.vm.VmInstanceState;

class BareMetal2InstanceBase$1 extends SQLBatch {
    final BareMetal2InstanceBase outer;
    private final Runnable runnable;
    private static JoinPoint$StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    BareMetal2InstanceBase$1(BareMetal2InstanceBase outer, Runnable runnable) {
        super();
        this.outer = outer;
        this.runnable = runnable;
        // dependency injection for @Configurable objects
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, outer, runnable);
        // Injection runs only when both aspect checks, on the Configurable annotation and on the
        // join point, pass.
        if (!AnnotationBeanConfigurerAspect.ajc$if$bb0(((Object) this).getClass().getAnnotation(Configurable.class))
                && AbstractDependencyInjectionAspect.ajc$if$6f1(point)) {
            ((AbstractDependencyInjectionAspect) AnnotationBeanConfigurerAspect.aspectOf())
                    .ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
        }
    }

    @Override
    protected void scripts() {
        // Reloading first means the runnable and the state checks act on the stored row rather
        // than on the in-memory copy.
        outer.self = (BareMetal2InstanceVO) findByUuid(outer.self.getUuid(), outer.self.getClass());
        // The runnable may be null. It runs before the state checks, so any state it sets is the
        // one acted on below.
        if (runnable != null) {
            runnable.run();
        }

        // A Stopped instance keeps its chassis unless the auto-release tag is set and the
        // provision type is Remote, but a non-null gateway link is always cleared.
        if (outer.self.getState() == VmInstanceState.Stopped) {
            if (outer.self.getChassisUuid() != null) {
                outer.self.setLastChassisUuid(outer.self.getChassisUuid());
                // Without the tag, or with a provision type other than Remote, the chassis uuid
                // stays set and is only copied into the last-chassis field.
                if (BareMetal2SystemTags.AUTO_RELEASE_BAREMETAL2_CHASSIS.hasTag(outer.self.getUuid())
                        && outer.self.getProvisionType().equals(BareMetal2ProvisionType.Remote)) {
                    outer.chassisMgr.releaseBareMetal2Chassis(Collections.singletonList(outer.self.getChassisUuid()));
                    outer.self.setChassisUuid(null);
                }
            }

            if (outer.self.getGatewayUuid() != null) {
                outer.self.setLastGatewayUuid(outer.self.getGatewayUuid());
                outer.self.setGatewayUuid(null);
            }
        }

        // A Destroyed instance gives up its chassis and gateway with no tag or provision-type
        // check.
        if (outer.self.getState() == VmInstanceState.Destroyed) {
            if (outer.self.getChassisUuid() != null) {
                outer.self.setLastChassisUuid(outer.self.getChassisUuid());
                outer.chassisMgr.releaseBareMetal2Chassis(Collections.singletonList(outer.self.getChassisUuid()));
                outer.self.setChassisUuid(null);
            }

            if (outer.self.getGatewayUuid() != null) {
                outer.self.setLastGatewayUuid(outer.self.getGatewayUuid());
                outer.self.setGatewayUuid(null);
            }
        }

        // merge returns the persisted copy, and that copy replaces self so later code sees the
        // saved state.
        outer.self = merge(outer.self);
    }

    /**
     * Builds the static join point for this constructor, which the injection check in the
     * constructor uses.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("BareMetal2InstanceBase.java", BareMetal2InstanceBase$1.class);
        ajc$tjp_0 = factory.makeSJP("initialization",
                factory.makeConstructorSig("0", "org.fenlario.baremetal2.instance.BareMetal2InstanceBase$1",
                "org.fenlario.baremetal2.instance.BareMetal2InstanceBase:java.lang.Runnable", "arg0:arg1", ""), 144);
    }
}
