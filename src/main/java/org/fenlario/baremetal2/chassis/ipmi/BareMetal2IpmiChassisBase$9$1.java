/*
 * SQLBatch that resets a chassis's stored hardware data before it is inspected again. It clears
 * the chassis offering UUID on the shared self record and merges that record. It then hard-deletes
 * every NIC and disk row whose chassisUuid matches the chassis. The constructor requests Spring
 * dependency injection for the batch through AnnotationBeanConfigurerAspect, using the join point
 * prepared in the static initializer.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.aspectj.AbstractDependencyInjectionAspect;
import org.springframework.beans.factory.aspectj.AnnotationBeanConfigurerAspect;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisDiskVO;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisDiskVO_;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisNicVO;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisNicVO_;
import org.fenlario.core.db.SQLBatch;

class BareMetal2IpmiChassisBase$9$1 extends SQLBatch {
    final BareMetal2IpmiChassisBase$9 task;

    static {
        // Has to run before any constructor call, because the constructor builds its join point
        // from ajc$tjp_0.
        ajc$preClinit();
    }

    BareMetal2IpmiChassisBase$9$1(BareMetal2IpmiChassisBase$9 task) {
        this.task = task;
	      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this , task);
	      // inject Spring dependencies unless the class is @Configurable
	      if(!AnnotationBeanConfigurerAspect.ajc$if$bb0(((java.lang.Object)this).getClass().getAnnotation(Configurable.class)) && AbstractDependencyInjectionAspect.ajc$if$6f1(point)) {
	      	
	      	((AbstractDependencyInjectionAspect)org.springframework.beans.factory.aspectj.AnnotationBeanConfigurerAspect.aspectOf()).ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
	      }
    }

    @Override
    protected void scripts() {
        // Mutates the in-memory self object held by the chassis, so later code sees the cleared
        // value as well as the database row written by merge.
        task.chassis.self.setChassisOfferingUuid(null);
        merge(task.chassis.self);

        // Rows are matched only by chassis UUID; a chassis with no NIC rows simply deletes
        // nothing.
        sql(BareMetal2ChassisNicVO.class)
                .eq(BareMetal2ChassisNicVO_.chassisUuid, task.chassis.self.getUuid())
                .hardDelete();

        // Disk rows go the same way as NICs, keyed on the same UUID read from self.
        sql(BareMetal2ChassisDiskVO.class)
                .eq(BareMetal2ChassisDiskVO_.chassisUuid, task.chassis.self.getUuid())
                .hardDelete();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BareMetal2IpmiChassisBase.java", BareMetal2IpmiChassisBase$9$1.class);
        ajc$tjp_0 = factory.makeSJP("initialization", factory.makeConstructorSig("0","org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisBase$9$1","org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisBase$9","arg0",""),299);
    }
    
    /**
     * Has no initializer, so the value assigned by ajc$preClinit during static initialization is
     * kept.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

}
