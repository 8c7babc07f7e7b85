/*
 * JPA static metamodel for BareMetal2InstanceProvisionNicVO. It gives typed column references to
 * the Q and SQL query builders, for example the mac match in the chassis release cascade.
 */
package org.fenlario.baremetal2.instance;

import java.sql.Timestamp;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * The persistence provider fills these static fields at runtime, so names and types must match the
 * entity's fields.
 */
@StaticMetamodel(BareMetal2InstanceProvisionNicVO.class)
public class BareMetal2InstanceProvisionNicVO_ {
	/**
	 * The uuid key of each provisioning nic row.
	 */
	public static volatile SingularAttribute<BareMetal2InstanceProvisionNicVO, String> uuid;
	public static volatile SingularAttribute<BareMetal2InstanceProvisionNicVO, String> networkUuid;
	/**
	 * Queried when a chassis is released, to hard-delete the row with the chassis's provisioning
	 * MAC.
	 */
	public static volatile SingularAttribute<BareMetal2InstanceProvisionNicVO, String> mac;
	public static volatile SingularAttribute<BareMetal2InstanceProvisionNicVO, String> ip;
	public static volatile SingularAttribute<BareMetal2InstanceProvisionNicVO, String> netmask;
	public static volatile SingularAttribute<BareMetal2InstanceProvisionNicVO, String> gateway;
	public static volatile SingularAttribute<BareMetal2InstanceProvisionNicVO, String> metadata;

	/**
	 * Timestamps kept on each row alongside the nic's network data.
	 */
	public static volatile SingularAttribute<BareMetal2InstanceProvisionNicVO, Timestamp> createDate;
	public static volatile SingularAttribute<BareMetal2InstanceProvisionNicVO, Timestamp> lastOpDate;
}
