// Stand-in for the host server's VO aspect: after a VO is built, sets its resourceType.
package org.fenlario.header.vo;

public class VoAspect {
    private static final VoAspect INSTANCE = new VoAspect();

    public static VoAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * resourceType is the simple name of the nearest class marked @BaseResource, else of the VO's
     * own class.
     */
    public void ajc$afterReturning$org_fenlario_header_vo_VoAspect$1$a91ebce5(Object vo) {
        if (!(vo instanceof ResourceVO)) {
            return;
        }
        ResourceVO rvo = (ResourceVO) vo;
        if (rvo.getResourceType() != null) {
            return;
        }
        Class<?> type = vo.getClass();
        for (Class<?> c = vo.getClass(); c != null; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(BaseResource.class)) {
                type = c;
                break;
            }
        }
        rvo.setResourceType(type.getSimpleName());
    }
}
