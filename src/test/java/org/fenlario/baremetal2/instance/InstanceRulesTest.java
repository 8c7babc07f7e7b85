/*
 * Exercises two rules of the bare-metal instance plugin through HostEnv.call, reading the error
 * text of each reply with InstanceFixture.error. VM messages aimed at a bare-metal instance must
 * come back refused, while the same message for an ordinary VM must not carry a baremetal2 error.
 * Add-image requests tagged baremetal2 are checked for template type, format, boot mode and
 * duplicate tags, while an untagged image is accepted whatever its media type.
 */
package org.fenlario.baremetal2.instance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.fenlario.baremetal2.HostEnv;
import org.fenlario.header.image.APIAddImageMsg;
import org.fenlario.header.vm.APIAttachIsoToVmInstanceMsg;
import org.fenlario.header.vm.APIMigrateVmMsg;
import org.fenlario.header.vm.VmInstanceState;
import org.junit.jupiter.api.Test;

class InstanceRulesTest {
    /** The instance interceptor refuses the VM messages it lists for a bare-metal instance only. */
    @Test
    void unsupportedVmMessagesAreRefusedForBareMetalInstancesOnly() {
        String bm = InstanceFixture.instanceRow(VmInstanceState.Running, BareMetal2InstanceStatus.Connected).getUuid();
        String vm = InstanceFixture.vmRow().getUuid();

        APIMigrateVmMsg migrate = new APIMigrateVmMsg();
        migrate.setVmInstanceUuid(bm);
        // String.valueOf turns a null error into the text "null". A null error means the message
        // was accepted, as the assertNull on the good image below shows. With that text the
        // assertion fails cleanly instead of throwing a NullPointerException.
        assertTrue(String.valueOf(InstanceFixture.error(HostEnv.call(migrate))).contains("not supported by baremetal2 instance"));
        APIAttachIsoToVmInstanceMsg iso = new APIAttachIsoToVmInstanceMsg();
        iso.setVmInstanceUuid(bm);
        assertTrue(String.valueOf(InstanceFixture.error(HostEnv.call(iso))).contains("not supported by baremetal2 instance"));

        // the ordinary VM's message passes the interceptor and reaches the VM service
        APIMigrateVmMsg other = new APIMigrateVmMsg();
        other.setVmInstanceUuid(vm);
        String error = InstanceFixture.error(HostEnv.call(other));
        // The error is given as the assertion message, so a failure shows what the VM service
        // answered. A null error also passes, since "null" holds no baremetal2.
        assertFalse(String.valueOf(error).contains("baremetal2"), error);
    }

    /**
     * Builds an add-image request with a fixed name and a local URL. The varargs tags become the
     * system tag list, and passing none gives an empty list.
     */
    private static APIAddImageMsg image(String mediaType, String format, String... tags) {
        APIAddImageMsg msg = new APIAddImageMsg();
        msg.setName("img");
        msg.setUrl("http://127.0.0.1/img");
        msg.setMediaType(mediaType);
        msg.setFormat(format);
        msg.setSystemTags(Arrays.asList(tags));
        return msg;
    }

    /** A baremetal2-tagged image needs a raw/qcow2 root volume template with a supported boot mode. */
    @Test
    void bareMetalImagesAreChecked() {
        APIAddImageMsg good = image("RootVolumeTemplate", "qcow2", "baremetal2", "bootMode::UEFI");
        assertNull(InstanceFixture.error(HostEnv.call(good)));

        // Unlike the checks above, these call contains on the error directly, so an image that is
        // wrongly accepted fails with a NullPointerException rather than an assertion message.
        assertTrue(InstanceFixture.error(HostEnv.call(image("ISO", "iso", "baremetal2", "bootMode::UEFI")))
                .contains("only root volume template of format raw/qcow2 can be tagged with baremetal2"));
        assertTrue(InstanceFixture.error(HostEnv.call(image("RootVolumeTemplate", "raw", "baremetal2")))
                .contains("the bootMode tag is mandatory for baremetal2 images"));
        // Legacy is refused while UEFI above is accepted, so the boot mode is checked for its
        // value and not only for its presence.
        assertTrue(InstanceFixture.error(HostEnv.call(image("RootVolumeTemplate", "raw", "baremetal2", "bootMode::Legacy")))
                .contains("only baremetal2 image with boot mode"));
        // The tag is given twice and no bootMode tag is passed, so the error must name the
        // duplicate even though the mandatory bootMode rule is broken too.
        assertTrue(InstanceFixture.error(HostEnv.call(image("RootVolumeTemplate", "raw", "baremetal2", "baremetal2")))
                .contains("only one baremetal2 system tag is allowed"));
        // without the tag any image passes
        assertNull(InstanceFixture.error(HostEnv.call(image("ISO", "iso", "bootMode::Legacy"))));
    }
}
