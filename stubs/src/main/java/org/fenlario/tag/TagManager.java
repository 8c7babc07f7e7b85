// Stand-in for the host server's tag manager: creates and copies the tags of resources.
package org.fenlario.tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.tag.SystemTagCreateMessageValidator;
import org.fenlario.header.tag.SystemTagVO;
import org.fenlario.header.tag.SystemTagVO_;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

public class TagManager implements InitializingBean {
    public static final String USER_TYPE = "User";

    @Autowired
    private DatabaseFacade dbf;

    private final Map<String, List<SystemTagCreateMessageValidator>> createMessageValidators = new HashMap<>();

    @Override
    public void afterPropertiesSet() {
        for (SystemTag tag : SystemTag.getAllTags()) {
            tag.reset();
        }
    }

    public void installCreateMessageValidator(String resourceType, SystemTagCreateMessageValidator validator) {
        createMessageValidators.computeIfAbsent(resourceType, k -> new ArrayList<>()).add(validator);
    }

    /**
     * Checks the system tags with the validators of the system tags they match, then writes them.
     */
    public void createTags(List<String> systemTags, List<String> userTags, String resourceUuid, String resourceType) {
        if (systemTags != null) {
            for (String tag : systemTags) {
                for (SystemTag st : SystemTag.getAllTags()) {
                    if (st.isMatch(tag)) {
                        st.validate(resourceUuid, tag);
                    }
                }
            }
            for (String tag : systemTags) {
                createTag(resourceUuid, resourceType, tag, SystemTag.SYSTEM_TYPE, false);
            }
        }
        if (userTags != null) {
            for (String tag : userTags) {
                createTag(resourceUuid, resourceType, tag, USER_TYPE, false);
            }
        }
    }

    /**
     * Runs the create-message validators of the resource type, then writes the message's tags.
     */
    public void createTagsFromAPICreateMessage(APICreateMessage msg, String resourceUuid, String resourceType) {
        for (SystemTagCreateMessageValidator v : createMessageValidators.getOrDefault(resourceType, new ArrayList<>())) {
            v.validateSystemTagInCreateMessage(msg);
        }
        createTags(msg.getSystemTags(), msg.getUserTags(), resourceUuid, resourceType);
    }

    /**
     * Gives the destination resource a copy of every system tag of the source resource that it
     * does not have yet.
     */
    public void copySystemTag(String srcResourceUuid, String srcResourceType, String dstResourceUuid, String dstResourceType, boolean inherent) {
        List<SystemTagVO> tags = Q.New(SystemTagVO.class)
                .eq(SystemTagVO_.resourceUuid, srcResourceUuid)
                .eq(SystemTagVO_.resourceType, srcResourceType)
                .eq(SystemTagVO_.type, SystemTag.SYSTEM_TYPE)
                .list();
        for (SystemTagVO tag : tags) {
            boolean exists = Q.New(SystemTagVO.class)
                    .eq(SystemTagVO_.resourceUuid, dstResourceUuid)
                    .eq(SystemTagVO_.type, SystemTag.SYSTEM_TYPE)
                    .eq(SystemTagVO_.tag, tag.getTag())
                    .isExists();
            if (!exists) {
                createTag(dstResourceUuid, dstResourceType, tag.getTag(), SystemTag.SYSTEM_TYPE, inherent);
            }
        }
    }

    private void createTag(String resourceUuid, String resourceType, String tag, String type, boolean inherent) {
        SystemTagVO vo = new SystemTagVO();
        vo.setUuid(UUID.randomUUID().toString().replace("-", ""));
        vo.setResourceUuid(resourceUuid);
        vo.setResourceType(resourceType);
        vo.setTag(tag);
        vo.setType(type);
        vo.setInherent(inherent);
        dbf.persist(vo);
    }
}
