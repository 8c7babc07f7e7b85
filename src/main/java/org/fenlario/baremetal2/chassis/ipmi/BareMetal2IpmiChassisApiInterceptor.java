/*
 * Validates add and update requests for IPMI bare metal chassis and rejects bad ones by throwing
 * an interception exception. Both paths check that the IPMI address and port are not already
 * taken, then share one helper that requires an IPv4 address and a reachable controller. Updates
 * first merge the request's fields with the stored chassis. Adds also check the legacy chassis
 * table and the target cluster's type and state, and sometimes require a usable gateway. Other
 * messages pass through unchanged.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayClusterRefVO;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayClusterRefVO_;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayVO;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.cluster.ClusterState;
import org.fenlario.header.cluster.ClusterVO;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.host.HostAO_;
import org.fenlario.header.host.HostState;
import org.fenlario.header.host.HostStatus;
import org.fenlario.header.image.ImagePlatform;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.fenlario.utils.network.NetworkUtils;

import static org.fenlario.core.Platform.argerr;

public class BareMetal2IpmiChassisApiInterceptor implements ApiMessageInterceptor {
    private static final CLogger logger = Utils.getLogger(BareMetal2IpmiChassisApiInterceptor.class);

    @Autowired
    protected DatabaseFacade dbf;
    @Autowired
    protected BareMetal2IpmiChassisHelper chassisHelper;

    /**
     * Only the two IPMI chassis messages are inspected, and the same object is returned, so
     * validation never rewrites the request.
     */
    @Override
    public APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException {
        if (msg instanceof APIAddBareMetal2IpmiChassisMsg) {
            validate((APIAddBareMetal2IpmiChassisMsg) msg);
        } else if (msg instanceof APIUpdateBareMetal2IpmiChassisMsg) {
            validate((APIUpdateBareMetal2IpmiChassisMsg) msg);
        }

        return msg;
    }

    private void validate(APIAddBareMetal2IpmiChassisMsg msg) {
        // The API message is converted to the internal add message so the public validator can
        // serve both. Errors that validator returns, unlike those it throws, become exceptions
        // here.
        AddBareMetal2IpmiChassisMsg amsg = AddBareMetal2IpmiChassisMsg.valueOf(msg);
        ErrorCode err = validate(amsg);
        if (err != null) {
            throw new ApiMessageInterceptionException(err);
        }
    }

    private void validate(APIUpdateBareMetal2IpmiChassisMsg msg) {
        String uuid = msg.getUuid();

        BareMetal2IpmiChassisVO chassis = dbf.findByUuid(uuid, BareMetal2IpmiChassisVO.class);

        // Fields the update leaves null fall back to stored values, so the checks see the final
        // endpoint. For example, an update that only sets port 624 is checked as the stored
        // address with port 624 and the stored credentials.
        String address = msg.getIpmiAddress() != null ? msg.getIpmiAddress() : chassis.getIpmiAddress();
        Integer port = msg.getIpmiPort() != null ? msg.getIpmiPort() : chassis.getIpmiPort();
        String username = msg.getIpmiUsername() != null ? msg.getIpmiUsername() : chassis.getIpmiUsername();
        String password = msg.getIpmiPassword() != null ? msg.getIpmiPassword() : chassis.getIpmiPassword();

        // The chassis being updated is excluded, so keeping its own address and port is not
        // reported as a duplicate.
        boolean chassisExists = Q.New(BareMetal2IpmiChassisVO.class)
                .eq(BareMetal2IpmiChassisVO_.ipmiAddress, address)
                .eq(BareMetal2IpmiChassisVO_.ipmiPort, port)
                .notEq(ResourceVO_.uuid, uuid)
                .isExists();

        if (chassisExists) {
            throw new ApiMessageInterceptionException(argerr("Bare Metal IPMI 2 Chassis %s:%d already exists", address, port));
        }

        validate(address, port, username, password);
    }

    private void validate(String address, Integer port, String username, String password) {
        // Only IPv4 addresses pass, so host names and IPv6 addresses are rejected before any
        // connection attempt.
        if (!NetworkUtils.isIpv4Address(address)) {
            throw new ApiMessageInterceptionException(argerr("IPMI Address %s is not valid", address));
        }

        // This inventory only carries the endpoint and credentials to the helper's reachability
        // probe; nothing is saved here.
        BareMetal2IpmiChassisInventory bmc = new BareMetal2IpmiChassisInventory();
        bmc.setIpmiAddress(address);
        bmc.setIpmiPort(port);
        bmc.setIpmiUsername(username);
        bmc.setIpmiPassword(password);
        if (!chassisHelper.isBareMetal2ChassisReachable(bmc)) {
            throw new ApiMessageInterceptionException(argerr("Failed to reach the baremetal2 chassis, please make sure: " +
                    "1. the IPMI connection is active; 2. the IPMI Address, Port, Username and Password are correct; " +
                    "3. IPMI Over LAN is enabled in BIOS."));
        }
    }

    /**
     * Duplicates, an unreachable controller, a missing cluster, a Windows auto-create and a
     * missing gateway are thrown. A wrong cluster type or a disabled cluster is returned as an
     * error, and null means the message passed.
     */
    public ErrorCode validate(AddBareMetal2IpmiChassisMsg msg) {
        String address = msg.getIpmiAddress();
        Integer port = msg.getIpmiPort();

        boolean chassisExists = Q.New(BareMetal2IpmiChassisVO.class)
                .eq(BareMetal2IpmiChassisVO_.ipmiAddress, address)
                .eq(BareMetal2IpmiChassisVO_.ipmiPort, port)
                .isExists();

        if (chassisExists) {
            throw new ApiMessageInterceptionException(argerr("BareMetal2 Chassis of IPMI address %s and IPMI port %d has already been created.", address, port));
        }

        // the same IPMI endpoint must not already be used by a legacy baremetal chassis
        Long chassisNum = SQL.New("SELECT count(*) FROM BaremetalChassisVO WHERE ipmiAddress = :ipmiAddress and ipmiPort = :ipmiPort",
                Long.class)
                .param("ipmiAddress", address)
                .param("ipmiPort", port).find();
        // A null count and a zero count both mean no legacy chassis uses this endpoint.
        if (chassisNum != null && chassisNum > 0) {
            throw new ApiMessageInterceptionException(argerr("Baremetal Chassis of IPMI address %s and IPMI port %d has already been created.", address, port));
        }

        String username = msg.getIpmiUsername();
        String password = msg.getIpmiPassword();

        // Reachability is tested before the cluster lookups, so an unreachable controller is
        // reported even when the cluster is also invalid.
        validate(address, port, username, password);

        ClusterVO cluster = dbf.findByUuid(msg.getClusterUuid(), ClusterVO.class);
        if (cluster == null) {
            throw new ApiMessageInterceptionException(argerr("Cluster[uuid:%s] does not exists.", msg.getClusterUuid()));
        }

        if (!cluster.getType().equals("baremetal2") ||
                !cluster.getHypervisorType().equals("baremetal2")) {
            return argerr("Cluster[uuid:%s] is not a BareMetal2 Cluster.", msg.getClusterUuid());
        }

        if (cluster.getState() != ClusterState.Enabled) {
            return argerr("Cluster[uuid:%s] is not Enabled.", msg.getClusterUuid());
        }
        // With reboot set, the gateway check always runs; otherwise it runs only when
        // autoCreateBm2 holds.
        if (msg.getReboot()) {
            checkGatewayBeforeInspectChassis(msg.getClusterUuid());
        } else if (autoCreateBm2(msg)) {
            // The platform is the text after the first tag that starts with chassisPlatform::, so
            // chassisPlatform::Linux gives Linux. With no such tag it is null and the Windows
            // check below fails.
            String chassisPlatform = msg.getSystemTags()
                    .stream()
                    .filter(tag -> tag.startsWith("chassisPlatform::"))
                    .findFirst()
                    .map(tag -> tag.substring("chassisPlatform::".length()))
                    .orElse(null);
            if (ImagePlatform.Windows.toString().equals(chassisPlatform)) {
                throw new ApiMessageInterceptionException(argerr("Windows Local Disk Bare Metal does not support automatic creation of baremetal instances"));
            }
            checkGatewayBeforeInspectChassis(msg.getClusterUuid());
        }
        return null;
    }

    /**
     * True only when the static provision IP system tag is present and the provision type is
     * Direct; either one alone gives false.
     */
    private boolean autoCreateBm2(AddBareMetal2IpmiChassisMsg msg) {
        if (msg.hasSystemTag(BareMetal2SystemTags.STATIC_PROVISION_IP.getTagFormat()) && BareMetal2ProvisionType.Direct.equals(msg.getProvisionType())) {
            return true;
        }
        return false;
    }

    /**
     * Runs in one SQL batch: it finds the gateways linked to the cluster and returns quietly if
     * any of them is both Enabled and Connected.
     */
    private void checkGatewayBeforeInspectChassis(String clusterUuid) {
        new SQLBatch() {
            @Override
            protected void scripts() {
                List<String> uuids = q(BareMetal2GatewayClusterRefVO.class)
                        .eq(BareMetal2GatewayClusterRefVO_.clusterUuid, clusterUuid)
                        .select(BareMetal2GatewayClusterRefVO_.gatewayUuid)
                        .listValues();

                // With no linked gateways, or none usable, control falls through to the exception
                // below.
                if (!uuids.isEmpty()) {
                    boolean exists = q(BareMetal2GatewayVO.class)
                            .in(ResourceVO_.uuid, uuids)
                            .eq(HostAO_.state, HostState.Enabled)
                            .eq(HostAO_.status, HostStatus.Connected)
                            .isExists();

                    if (exists) {
                        return;
                    }
                }

                throw new ApiMessageInterceptionException(argerr("no usable baremetal2 gateway in cluster[uuid:%s]", clusterUuid));
            }
        }.execute();
    }
}
