/*
 * JPA static metamodel for BareMetal2InstanceVO. The persistence provider fills these static
 * attributes, which lets criteria queries name columns with checked types. It extends
 * VmInstanceVO_, so the inherited VM attributes are reachable through this class too.
 */
package org.fenlario.baremetal2.instance;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vm.VmInstanceVO_;

@StaticMetamodel(BareMetal2InstanceVO.class)
public class BareMetal2InstanceVO_ extends VmInstanceVO_ {
	public static volatile SingularAttribute<BareMetal2InstanceVO, String> chassisUuid;
	public static volatile SingularAttribute<BareMetal2InstanceVO, String> lastChassisUuid;
	public static volatile SingularAttribute<BareMetal2InstanceVO, String> gatewayUuid;
	public static volatile SingularAttribute<BareMetal2InstanceVO, String> lastGatewayUuid;
	public static volatile SingularAttribute<BareMetal2InstanceVO, String> chassisOfferingUuid;
	public static volatile SingularAttribute<BareMetal2InstanceVO, String> gatewayAllocatorStrategy;
	public static volatile SingularAttribute<BareMetal2InstanceVO, BareMetal2InstanceStatus> status;
	public static volatile SingularAttribute<BareMetal2InstanceVO, String> agentVersion;
	/**
	 * Typed Boolean because metamodel attributes use the wrapper type for the primitive
	 * isLatestAgent field.
	 */
	public static volatile SingularAttribute<BareMetal2InstanceVO, Boolean> isLatestAgent;
}
