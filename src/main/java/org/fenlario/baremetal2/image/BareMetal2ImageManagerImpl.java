/*
 * Enforces rules on images that carry the baremetal2 image system tag: such an image must be a
 * root volume template in a bare-metal image format and must have a supported boot mode. On start
 * it installs two validators. One runs when a boot-mode tag is put on an image that already has
 * the baremetal2 tag. The other runs both when the baremetal2 tag is added to an existing image
 * and when an add-image request carries system tags. Each failure is thrown as an
 * ApiMessageInterceptionException wrapping an argument error; the service handles no messages
 * itself, and its API interceptor returns add-image messages unchanged.
 */
package org.fenlario.baremetal2.image;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.BareMetal2GlobalProperty;
import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.baremetal2.instance.BareMetal2InstanceConstant;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.AbstractService;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.GlobalApiMessageInterceptor;
import org.fenlario.header.image.APIAddImageMsg;
import org.fenlario.header.image.ImageConstant;
import org.fenlario.header.image.ImageVO;
import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.tag.SystemTagCreateMessageValidator;
import org.fenlario.header.tag.SystemTagValidator;
import org.fenlario.image.ImageSystemTags;
import org.fenlario.tag.TagManager;

import static org.fenlario.core.Platform.argerr;

public class BareMetal2ImageManagerImpl extends AbstractService implements
        BareMetal2ImageManager, GlobalApiMessageInterceptor {

    @Autowired
    protected CloudBus bus;
    @Autowired
    protected DatabaseFacade dbf;
    @Autowired
    protected TagManager tagMgr;

    @Override
    public void handleMessage(Message msg) {
        // No message types are handled here, so every message is passed back to the bus as
        // unknown.
        bus.dealWithUnknownMessage(msg);
    }

    @Override
    public String getId() {
        // Local id built from SERVICE_ID, under which the bus knows this service.
        return bus.makeLocalServiceId(BareMetal2ImageConstant.SERVICE_ID);
    }

    @Override
    public boolean start() {
        // Both validators are installed here; start always reports success.
        installSystemTagValidator();
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    private void installSystemTagValidator() {
        installBootModeValidator();
        installBareMetal2ImageValidator();
    }

    private void installBootModeValidator() {
        // Checks a boot-mode tag only when it is being put on an image that already has the
        // baremetal2 tag; other tags, other resource types and images without that tag pass
        // silently.
        class BootModeValidator implements SystemTagValidator {
            @Override
            public void validateSystemTag(String resourceUuid, Class resourceType, String systemTag) {
                if (!ImageSystemTags.BOOT_MODE.isMatch(systemTag)) {
                    return;
                }

                if (resourceType != ImageVO.class) {
                    return;
                }

                if (!BareMetal2SystemTags.BARE_METAL_2_IMAGE.hasTag(resourceUuid)) {
                    return;
                }

                // The boot mode is read from the incoming tag string itself, since that tag is
                // what is being validated.
                String bootMode = ImageSystemTags.BOOT_MODE.getTokenByTag(systemTag, ImageSystemTags.BOOT_MODE_TOKEN);
                validateBootMode(bootMode);
            }

            private void validateBootMode(String bootMode) {
                if (!BareMetal2GlobalProperty.BAREMETAL2_SUPPORTED_BOOT_MODE.contains(bootMode)) {
                    throw new ApiMessageInterceptionException(argerr("only baremetal2 image with boot mode %s is supported",
                            BareMetal2GlobalProperty.BAREMETAL2_SUPPORTED_BOOT_MODE));
                }
            }
        }

        BootModeValidator validator = new BootModeValidator();
        ImageSystemTags.BOOT_MODE.installValidator(validator);
    }

    private void installBareMetal2ImageValidator() {
        // One object serves two hooks: the creation-time check on an add-image request and the
        // later check when the baremetal2 tag is attached to an existing image.
        class BareMetal2ImageValidator implements SystemTagCreateMessageValidator, SystemTagValidator {
            @Override
            public void validateSystemTag(String resourceUuid, Class resourceType, String systemTag) {
                if (!BareMetal2SystemTags.BARE_METAL_2_IMAGE.isMatch(systemTag)) {
                    return;
                }

                if (resourceType != ImageVO.class) {
                    return;
                }

                // A uuid with no image row is let through rather than rejected.
                ImageVO image = dbf.findByUuid(resourceUuid, ImageVO.class);
                if (image == null) {
                    return;
                }

                // Here the boot mode comes from tags already stored on the image, so an image with
                // no boot-mode tag yields null and fails below.
                String bootMode = ImageSystemTags.BOOT_MODE.getTokenByResourceUuid(resourceUuid, ImageSystemTags.BOOT_MODE_TOKEN);
                validateBareMetal2Image(image.getFormat(), image.getMediaType().toString(), bootMode);
            }

            @Override
            public void validateSystemTagInCreateMessage(APICreateMessage msg) {
                // A request without system tags cannot carry the baremetal2 tag, so there is
                // nothing to check.
                if (msg.getSystemTags() == null || msg.getSystemTags().isEmpty()) {
                    return;
                }

                if (!(msg instanceof APIAddImageMsg)) {
                    return;
                }

                String bootMode = null;
                int bm2ImageCount = 0;
                String bm2ImageTag = null;
                // A single pass collects the baremetal2 tag and the boot mode. A second baremetal2
                // tag throws at once, so two matching tags fail with a count of 2; with several
                // boot-mode tags the last one wins.
                for (String tag : msg.getSystemTags()) {
                    if (BareMetal2SystemTags.BARE_METAL_2_IMAGE.isMatch(tag)) {
                        bm2ImageTag = tag;
                        bm2ImageCount++;
                        if (bm2ImageCount > 1) {
                            throw new ApiMessageInterceptionException(argerr("only one baremetal2 system tag is allowed, but %d was got", bm2ImageCount));
                        }
                    }

                    if (ImageSystemTags.BOOT_MODE.isMatch(tag)) {
                        bootMode = ImageSystemTags.BOOT_MODE.getTokenByTag(tag, ImageSystemTags.BOOT_MODE_TOKEN);
                    }
                }

                // Requests without the baremetal2 tag skip the format and boot-mode checks
                // entirely, even if they carry a boot mode.
                if (bm2ImageTag == null) {
                    return;
                }

                APIAddImageMsg amsg = (APIAddImageMsg) msg;
                validateBareMetal2Image(amsg.getFormat(), amsg.getMediaType(), bootMode);
            }

            /**
             * Checks run in order, format and media type first, then presence of a boot mode, then
             * membership in the supported set; the first failing check throws and the rest are
             * skipped.
             */
            private void validateBareMetal2Image(String format, String mediaType, String bootMode) {
                if (!(BareMetal2InstanceConstant.IMAGE_FORMAT_FOR_BM.contains(format) && ImageConstant.ImageMediaType.RootVolumeTemplate.toString().equals(mediaType))) {
                    throw new ApiMessageInterceptionException(argerr("only root volume template of format raw/qcow2 can be tagged with baremetal2"));
                }

                if (bootMode == null) {
                    throw new ApiMessageInterceptionException(argerr("the bootMode tag is mandatory for baremetal2 images"));
                }

                if (!BareMetal2GlobalProperty.BAREMETAL2_SUPPORTED_BOOT_MODE.contains(bootMode)) {
                    throw new ApiMessageInterceptionException(argerr("only baremetal2 image with boot mode %s is supported",
                            BareMetal2GlobalProperty.BAREMETAL2_SUPPORTED_BOOT_MODE));
                }
            }
        }

        BareMetal2ImageValidator validator = new BareMetal2ImageValidator();
        // Registered under the ImageVO simple name so it sees image create messages, and on the
        // baremetal2 tag so it sees later attaches.
        tagMgr.installCreateMessageValidator(ImageVO.class.getSimpleName(), validator);
        BareMetal2SystemTags.BARE_METAL_2_IMAGE.installValidator(validator);
    }

    @Override
    public List<Class> getMessageClassToIntercept() {
        // Only add-image messages are intercepted, and at the end of the chain.
        return Collections.singletonList(APIAddImageMsg.class);
    }

    @Override
    public InterceptorPosition getPosition() {
        return InterceptorPosition.END;
    }

    @Override
    public APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException {
        // Returns the message unchanged; the tag validators installed at start carry the checks.
        return msg;
    }
}
