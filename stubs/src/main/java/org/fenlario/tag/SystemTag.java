// Stand-in for the host server's system tag: a fixed tag string put on resources, kept in SystemTagVO.
package org.fenlario.tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.tag.AbstractSystemTagOperationJudger;
import org.fenlario.header.tag.SystemTagInventory;
import org.fenlario.header.tag.SystemTagVO;
import org.fenlario.header.tag.SystemTagVO_;
import org.fenlario.header.tag.SystemTagValidator;

public class SystemTag {
    public static final String SYSTEM_TYPE = "System";

    private static final List<SystemTag> allTags = Collections.synchronizedList(new ArrayList<>());

    protected final String tagFormat;
    protected final Class resourceClass;
    protected final List<SystemTagValidator> validators = new ArrayList<>();
    protected final List<AbstractSystemTagOperationJudger> judgers = new ArrayList<>();

    public SystemTag(String tagFormat, Class resourceClass) {
        this.tagFormat = tagFormat;
        this.resourceClass = resourceClass;
        allTags.add(this);
    }

    static List<SystemTag> getAllTags() {
        synchronized (allTags) {
            return new ArrayList<>(allTags);
        }
    }

    public String getTagFormat() {
        return tagFormat;
    }

    public Class getResourceClass() {
        return resourceClass;
    }

    public boolean isMatch(String tag) {
        return tagFormat.equals(tag);
    }

    List<SystemTagVO> getTagVOs(String resourceUuid) {
        List<SystemTagVO> vos = Q.New(SystemTagVO.class)
                .eq(SystemTagVO_.resourceUuid, resourceUuid)
                .eq(SystemTagVO_.type, SYSTEM_TYPE)
                .list();
        return vos.stream().filter(vo -> isMatch(vo.getTag())).collect(Collectors.toList());
    }

    /**
     * The tags of the resource that match this one.
     */
    public List<String> getTags(String resourceUuid) {
        return getTagVOs(resourceUuid).stream().map(SystemTagVO::getTag).collect(Collectors.toList());
    }

    public boolean hasTag(String resourceUuid) {
        return resourceUuid != null && !getTagVOs(resourceUuid).isEmpty();
    }

    /**
     * Deletes the tags of the resource that match this one; the judgers may refuse.
     */
    public void delete(String resourceUuid) {
        for (SystemTagVO vo : getTagVOs(resourceUuid)) {
            for (AbstractSystemTagOperationJudger j : judgers) {
                j.tagPreDeleted(SystemTagInventory.valueOf(vo));
            }
            SQL.New(SystemTagVO.class).eq(SystemTagVO_.uuid, vo.getUuid()).delete();
        }
    }

    public void installValidator(SystemTagValidator validator) {
        validators.add(validator);
    }

    public void installJudger(AbstractSystemTagOperationJudger judger) {
        judgers.add(judger);
    }

    void validate(String resourceUuid, String tag) {
        for (SystemTagValidator v : validators) {
            v.validateSystemTag(resourceUuid, resourceClass, tag);
        }
    }

    /**
     * Drops the validators and judgers installed by an earlier context in the same process.
     */
    void reset() {
        validators.clear();
        judgers.clear();
    }

    List<AbstractSystemTagOperationJudger> getJudgers() {
        return judgers;
    }

    public SystemTagCreator newSystemTagCreator(String resourceUuid) {
        return new SystemTagCreator(this, resourceUuid);
    }
}
