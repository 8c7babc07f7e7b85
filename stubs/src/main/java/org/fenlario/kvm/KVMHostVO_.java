// Stand-in for the host server's KVM host metamodel; Hibernate fills the attributes.
package org.fenlario.kvm;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.host.HostAO_;

@StaticMetamodel(KVMHostVO.class)
public class KVMHostVO_ extends HostAO_ {
    public static volatile SingularAttribute<KVMHostVO, String> username;
    public static volatile SingularAttribute<KVMHostVO, String> password;
    public static volatile SingularAttribute<KVMHostVO, Integer> port;
}
