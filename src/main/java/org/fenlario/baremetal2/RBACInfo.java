/*
 * Defines who may call the bare-metal APIs and what the shared bare-metal role grants.
 * `permissions()` builds a permission named after the category: the cluster, chassis, gateway,
 * configuration and provisioning-network packages are admin-only, and the instance package is open
 * to normal users. `roles()` then binds a role with a fixed UUID to that same permission name, so
 * the two names must match. `contributeToRoles` and `globalReadableResources` add nothing.
 */
package org.fenlario.baremetal2;

import org.fenlario.baremetal2.chassis.APICleanUpBareMetal2BondingMsg;
import org.fenlario.baremetal2.chassis.APIQueryBareMetal2BondingMsg;
import org.fenlario.baremetal2.chassis.APIQueryBareMetal2BondingNicRefMsg;
import org.fenlario.baremetal2.chassis.APIQueryBareMetal2ChassisMsg;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisVO;
import org.fenlario.baremetal2.configuration.APIQueryBareMetal2ChassisOfferingMsg;
import org.fenlario.baremetal2.gateway.APIQueryBareMetal2GatewayMsg;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.provisionnetwork.APIQueryBareMetal2ProvisionNetworkMsg;
import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkVO;
import org.fenlario.header.identity.rbac.RBACDescription;

public class RBACInfo implements RBACDescription {

    @Override
    public void permissions() {
        permissionBuilder()
                .name(BareMetal2Constant.ACTION_CATEGORY)
                .adminOnlyAPIs(
                        "org.fenlario.baremetal2.cluster.**",
                        "org.fenlario.baremetal2.chassis.**",
                        "org.fenlario.baremetal2.gateway.**",
                        "org.fenlario.baremetal2.configuration.**",
                        "org.fenlario.baremetal2.provisionnetwork.**"
                )
                .normalAPIs(
                        "org.fenlario.baremetal2.instance.**"
                )
                .normalAPIs(
                        APIQueryBareMetal2ChassisMsg.class,
                        APIQueryBareMetal2GatewayMsg.class,
                        APIQueryBareMetal2ChassisOfferingMsg.class,
                        APIQueryBareMetal2ProvisionNetworkMsg.class,
                        APIQueryBareMetal2BondingNicRefMsg.class,
                        APIQueryBareMetal2BondingMsg.class,
                        APICleanUpBareMetal2BondingMsg.class
                )
                .targetResources(
                        BareMetal2ChassisVO.class,
                        BareMetal2GatewayVO.class,
                        BareMetal2ProvisionNetworkVO.class,
                        BareMetal2InstanceVO.class
                )
                .build();
    }

    @Override
    public void contributeToRoles() {
    }

    @Override
    public void roles() {
        roleBuilder()
                .uuid("b84298c4da964948be1ee4905d7c032b")
                .name(BareMetal2Constant.ACTION_CATEGORY)
                .permissionsByName(BareMetal2Constant.ACTION_CATEGORY)
                .build();
    }

    @Override
    public void globalReadableResources() {
    }
}
