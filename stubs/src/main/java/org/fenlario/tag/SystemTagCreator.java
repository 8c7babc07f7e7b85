// Stand-in for the host server's creator of one system tag row.
package org.fenlario.tag;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.tag.AbstractSystemTagOperationJudger;
import org.fenlario.header.tag.SystemTagInventory;
import org.fenlario.header.tag.SystemTagVO;

public class SystemTagCreator {
    private final SystemTag systemTag;
    private final String resourceUuid;
    private String tag;

    public boolean inherent;
    /**
     * Deletes the resource's tags of this kind first.
     */
    public boolean recreate;
    /**
     * With unique (and not recreate), an existing tag of this kind is kept and returned.
     */
    public boolean unique = true;

    SystemTagCreator(SystemTag systemTag, String resourceUuid) {
        this.systemTag = systemTag;
        this.resourceUuid = resourceUuid;
        this.tag = systemTag instanceof PatternedSystemTag ? null : systemTag.getTagFormat();
    }

    public void setTagByTokens(Map tokens) {
        tag = ((PatternedSystemTag) systemTag).instantiateTag(tokens);
    }

    public SystemTagInventory create() {
        if (tag == null) {
            throw new IllegalStateException(String.format("the tokens of tag[%s] are not set", systemTag.getTagFormat()));
        }
        if (recreate) {
            systemTag.delete(resourceUuid);
        } else if (unique) {
            List<SystemTagVO> old = systemTag.getTagVOs(resourceUuid);
            if (!old.isEmpty()) {
                return SystemTagInventory.valueOf(old.get(0));
            }
        }

        SystemTagVO vo = new SystemTagVO();
        vo.setUuid(UUID.randomUUID().toString().replace("-", ""));
        vo.setResourceUuid(resourceUuid);
        vo.setResourceType(systemTag.getResourceClass().getSimpleName());
        vo.setTag(tag);
        vo.setType(SystemTag.SYSTEM_TYPE);
        vo.setInherent(inherent);
        for (AbstractSystemTagOperationJudger j : systemTag.getJudgers()) {
            j.tagPreCreated(SystemTagInventory.valueOf(vo));
        }
        systemTag.validate(resourceUuid, tag);
        return SystemTagInventory.valueOf(DatabaseFacade.get().persistAndRefresh(vo));
    }
}
