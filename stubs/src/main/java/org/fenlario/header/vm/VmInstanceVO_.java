// Stand-in for the host server's VM entity metamodel, filled by the JPA provider.
package org.fenlario.header.vm;

import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(VmInstanceVO.class)
public class VmInstanceVO_ extends VmInstanceAO_ {
}
