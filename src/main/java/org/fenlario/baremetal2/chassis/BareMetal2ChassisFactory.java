/*
 * Declares what each chassis type's factory must supply: it reports its BareMetal2ChassisType and
 * wraps a stored BareMetal2ChassisVO as a chassis. It turns an API add request into an internal
 * add message and creates the inventory from a VO plus that message. It then wraps each outcome in
 * a result.
 */
package org.fenlario.baremetal2.chassis;

import java.util.List;

import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.utils.function.ValidateFunction;

public interface BareMetal2ChassisFactory {
    BareMetal2ChassisType getChassisType();

    BareMetal2Chassis getBareMetal2Chassis(BareMetal2ChassisVO vo);

    AddBareMetal2ChassisMsg buildAddBareMetal2ChassisMsg(APIAddBareMetal2ChassisMsg msg);

    BareMetal2ChassisInventory createBareMetal2Chassis(BareMetal2ChassisVO vo, AddBareMetal2ChassisMsg msg);

    /**
     * Builds a batch of add messages from an allocate strategy name, with a ValidateFunction that
     * checks single add messages.
     */
    List<? extends AddBareMetal2ChassisMsg> buildAddBareMetal2ChassisMsgs(String allocateStrategy, ValidateFunction<AddBareMetal2ChassisMsg> validateFunction);

    /**
     * Result for an add that ended with an ErrorCode; the overload below takes the created
     * inventory instead.
     */
    AddBareMetal2ChassisResult buildAddBareMetal2ChassisResult(AddBareMetal2ChassisMsg msg, ErrorCode errorCode);

    AddBareMetal2ChassisResult buildAddBareMetal2ChassisResult(AddBareMetal2ChassisMsg msg, BareMetal2ChassisInventory inventory);

    /**
     * Returns nothing, so any ordering must be applied to the passed list itself.
     */
    void sortAddBareMetal2ChassisResults(List<AddBareMetal2ChassisResult> results);

    void createBareMetal2ChassisHardwareInfo(APICreateBareMetal2ChassisHardwareInfoMsg msg, Completion completion);
}
