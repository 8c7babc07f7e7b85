/*
 * Connects IPMI-managed bare-metal chassis to the generic chassis framework. It converts generic
 * add requests into IPMI-specific messages, stores new IPMI chassis rows, and parses batch-import
 * content into one add message per address. It also builds per-chassis add results keyed by IPMI
 * address and port. Incoming hardware or convert info is routed to a syncer after the chassis is
 * found by its IPMI address. Most methods cast the generic messages they receive to IPMI subtypes,
 * so callers must pass the IPMI variants.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.BareMetal2GlobalConfig;
import org.fenlario.baremetal2.BareMetal2StaticProvisionIpValidator;
import org.fenlario.baremetal2.chassis.APIAddBareMetal2ChassisMsg;
import org.fenlario.baremetal2.chassis.APICreateBareMetal2ChassisHardwareInfoMsg;
import org.fenlario.baremetal2.chassis.AddBareMetal2ChassisMsg;
import org.fenlario.baremetal2.chassis.AddBareMetal2ChassisResult;
import org.fenlario.baremetal2.chassis.BareMetal2Chassis;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisFactory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisHardwareInfoSyncer;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisType;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.baremetal2.chassis.BareMetal2ConvertInfoSyncer;
import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.IpRangeSet;
import org.fenlario.utils.Utils;
import org.fenlario.utils.form.Form;
import org.fenlario.utils.function.ValidateFunction;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.verify.Verifiable;

public class BareMetal2IpmiChassisFactory implements BareMetal2ChassisFactory {
    private static final CLogger logger = Utils.getLogger(BareMetal2IpmiChassisFactory.class);

    /**
     * The chassis type this factory answers for; createBareMetal2Chassis writes the same "IPMI"
     * literal into the row, so the two must stay in agreement.
     */
    private final static BareMetal2ChassisType type = new BareMetal2ChassisType("IPMI");

    @Autowired
    private DatabaseFacade dbf;

    @Override
    public BareMetal2ChassisType getChassisType() {
        return type;
    }

    @Override
    public BareMetal2Chassis getBareMetal2Chassis(BareMetal2ChassisVO vo) {
        return new BareMetal2IpmiChassisBase(vo);
    }

    @Override
    public AddBareMetal2ChassisMsg buildAddBareMetal2ChassisMsg(APIAddBareMetal2ChassisMsg msg) {
        // The cast fails with ClassCastException if the API message is not the IPMI subtype.
        return AddBareMetal2IpmiChassisMsg.valueOf((APIAddBareMetal2IpmiChassisMsg) msg);
    }

    @Override
    public BareMetal2ChassisInventory createBareMetal2Chassis(BareMetal2ChassisVO vo, AddBareMetal2ChassisMsg msg) {
        AddBareMetal2IpmiChassisMsg amsg = (AddBareMetal2IpmiChassisMsg) msg;
        // The IPMI row is built from the generic VO and then given the IPMI connection fields and
        // provision type from the message.
        BareMetal2IpmiChassisVO ivo = new BareMetal2IpmiChassisVO(vo);
        ivo.setIpmiAddress(amsg.getIpmiAddress());
        ivo.setIpmiPort(amsg.getIpmiPort());
        ivo.setIpmiUsername(amsg.getIpmiUsername());
        ivo.setIpmiPassword(amsg.getIpmiPassword());
        ivo.setType("IPMI");
        ivo.setProvisionType(amsg.getProvisionType());

        // The returned entity replaces the local one, so the inventory is built from the refreshed
        // state.
        ivo = dbf.persistAndRefresh(ivo);

        logger.debug(String.format("successfully create new ipmi chassis whose ipmi address is %s and port is %d",
                ivo.getIpmiAddress(),
                ivo.getIpmiPort()));

        return ivo.toInventory();
    }

    @Override
    public List<? extends AddBareMetal2ChassisMsg> buildAddBareMetal2ChassisMsgs(String content,
                                                                                 ValidateFunction<AddBareMetal2ChassisMsg> validator) {
        // The configured limit caps the number of rows loaded and also how many addresses one
        // range cell may expand to.
        int limit = BareMetal2GlobalConfig.BATCH_ADD_CHASSIS_MAX_NUMBER.value(Integer.class);
        Form form = Form.New(AddBareMetal2IpmiChassisMsg.class, content, limit)
                // use the field name in parentheses if present and drop the required-column marks
                .addHeaderConverter(s -> {
                    // A header such as "IPMI Address(ipmiAddress)*" splits on parentheses into
                    // "IPMI Address", "ipmiAddress" and "*". Index 1 keeps "ipmiAddress", and the
                    // star strip then leaves it unchanged. A header without parentheses, such as
                    // "ipmiPort*", only loses the star.
                    if (s.matches(".*\\(.*\\).*")) {
                        s = s.split("[()]")[1];
                    }
                    s = s.replaceAll("\\*", "");
                    return s;
                })
                .addColumnConverter("ipmiAddress",
                        ((String s) -> IpRangeSet.listAllIps(s, limit)), (AddBareMetal2IpmiChassisMsg msg, String s) -> msg.setIpmiAddress(s))
                .addColumnConverter("reboot",
                        (AddBareMetal2ChassisMsg msg, String s) -> msg.setReboot(s))
                .addColumnConverter("platform",
                        (AddBareMetal2ChassisMsg msg, String s) -> msg.setPlatform(s))
                .addColumnConverter("provisionType",
                        (AddBareMetal2ChassisMsg msg, String s) -> msg.setProvisionTypeFromExcel(s))
                .addColumnConverter("provisionIp",
                        (AddBareMetal2ChassisMsg msg, String s) -> msg.setProvisionIp(s));
        // The caller's validator, when given, runs before the static provision IP check, which is
        // always added.
        List<ValidateFunction<AddBareMetal2ChassisMsg>> validates = new ArrayList<>();
        if (validator != null) {
            validates.add(validator);
        }
        validates.add(verifiable -> BareMetal2StaticProvisionIpValidator.validate((Verifiable) verifiable));
        try {
            // A read failure is rethrown as an argument error that carries the IO message.
            return form.withValidator(validates).load();
        } catch (IOException e) {
            throw new OperationFailureException(Platform.argerr("fail to load baremetal2 ipmi chassis info from file, because: %s",
                    e.getMessage()));
        }
    }

    @Override
    public AddBareMetal2ChassisResult buildAddBareMetal2ChassisResult(AddBareMetal2ChassisMsg msg, ErrorCode err) {
        // Failed adds are reported by IPMI address and port together with the error.
        AddBareMetal2IpmiChassisMsg amsg = (AddBareMetal2IpmiChassisMsg) msg;
        return new AddBareMetal2IpmiChassisResult(amsg.getIpmiAddress(), amsg.getIpmiPort(), err);
    }

    /**
     * A chassis that was added gives a result without an error.
     */
    @Override
    public AddBareMetal2ChassisResult buildAddBareMetal2ChassisResult(AddBareMetal2ChassisMsg msg, BareMetal2ChassisInventory inventory) {
        AddBareMetal2IpmiChassisMsg amsg = (AddBareMetal2IpmiChassisMsg) msg;
        // A null error marks the result as a success; the inventory itself is not used.
        return new AddBareMetal2IpmiChassisResult(amsg.getIpmiAddress(), amsg.getIpmiPort(), null);
    }

    @Override
    public void sortAddBareMetal2ChassisResults(List<AddBareMetal2ChassisResult> results) {
        results.sort(Comparator.comparing(res -> ((AddBareMetal2IpmiChassisResult) res).getIpmiAddress()));
    }

    @Override
    public void createBareMetal2ChassisHardwareInfo(APICreateBareMetal2ChassisHardwareInfoMsg msg, Completion completion) {
        // Only the IPMI subtype carries an address, so any other message fails the completion at
        // once.
        if (!(msg instanceof APICreateBareMetal2IpmiChassisHardwareInfoMsg)) {
            completion.fail(Platform.operr("the api message's chassis type is ipmi, but it's not an APICreateBareMetal2ChassisHardwareInfoMsg"));
            return;
        }

        APICreateBareMetal2IpmiChassisHardwareInfoMsg imsg = (APICreateBareMetal2IpmiChassisHardwareInfoMsg) msg;
        // The lookup matches on IPMI address alone; the port is used only in the error text.
        String chassisUuid = Q.New(BareMetal2IpmiChassisVO.class)
                .eq(BareMetal2IpmiChassisVO_.ipmiAddress, imsg.getIpmiAddress())
                .select(ResourceVO_.uuid).findValue();
        if (chassisUuid == null) {
            completion.fail(Platform.operr("received hardware info for unknown baremetal2 chassis[ipmi_addr:%s, ipmi_port:%d]",
                    imsg.getIpmiAddress(), imsg.getIpmiPort()));
            return;
        }

        // When convert info is present, it is queued and any hardware info in the same message is
        // not processed.
        if (msg.getConvertInfo() != null) {
            BareMetal2ConvertInfoSyncer syncer = new BareMetal2ConvertInfoSyncer(chassisUuid);
            syncer.addConvertInfoInQueue(msg.getConvertInfo(), completion);
            return;
        }

        // Otherwise the hardware info is queued for this chassis, and the syncer reports through
        // the same completion.
        BareMetal2ChassisHardwareInfoSyncer syncer = new BareMetal2ChassisHardwareInfoSyncer(chassisUuid);
        syncer.addHardwareInfoInQueue(msg.getHardwareInfo(), completion);
    }
}
