// Stand-in for the host server's image metamodel, filled by the JPA provider.
package org.fenlario.header.image;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vo.ResourceVO_;

@StaticMetamodel(ImageAO.class)
public class ImageAO_ extends ResourceVO_ {
    public static volatile SingularAttribute<ImageAO, String> name;
    public static volatile SingularAttribute<ImageAO, String> architecture;
    public static volatile SingularAttribute<ImageAO, String> format;
    public static volatile SingularAttribute<ImageAO, ImageState> state;
    public static volatile SingularAttribute<ImageAO, ImageStatus> status;
}
