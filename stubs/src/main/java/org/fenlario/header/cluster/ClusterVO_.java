// Stand-in for the host server's cluster entity metamodel; the attributes are ClusterAO_'s.
package org.fenlario.header.cluster;

import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ClusterVO.class)
public class ClusterVO_ extends ClusterAO_ {
}
