/*
 * JPA static metamodel for the gateway entity. It declares no attributes beyond the inherited KVM
 * host ones.
 */
package org.fenlario.baremetal2.gateway;

import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.kvm.KVMHostVO_;

@StaticMetamodel(BareMetal2GatewayVO.class)
public class BareMetal2GatewayVO_ extends KVMHostVO_ {
}
