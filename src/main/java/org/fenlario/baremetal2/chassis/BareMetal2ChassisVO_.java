/*
 * Metamodel for BareMetal2ChassisVO, adding no attributes of its own beyond those inherited from
 * BareMetal2ChassisAO_.
 */
package org.fenlario.baremetal2.chassis;

import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BareMetal2ChassisVO.class)
public class BareMetal2ChassisVO_ extends BareMetal2ChassisAO_ {
}
