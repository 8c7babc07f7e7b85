/*
 * Holds event path constants and matching payload classes for baremetal2 gateway status changes,
 * disconnections and deletions; each path string pairs with the data class declared right after
 * it. The payloads are plain beans marked with NeedJsonSchema, filled through setters and read
 * through getters.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.NeedJsonSchema;

public class BareMetal2GatewayCanonicalEvents {
    public final static String BARE_METAL_2_GATEWAY_STATUS_CHANGED_PATH = "/baremetal2/gateway/status/change";

    @NeedJsonSchema
    public static class BareMetal2GatewayStatusChangedData{
        private String gatewayUuid;
        /**
         * The old and new statuses are carried as plain strings rather than as a typed status
         * value.
         */
        private String oldStatus;
        private String newStatus;

        public String getGatewayUuid() {
            return gatewayUuid;
        }

        public void setGatewayUuid(String gatewayUuid) {
            this.gatewayUuid = gatewayUuid;
        }

        public String getOldStatus() {
            return oldStatus;
        }

        public void setOldStatus(String oldStatus) {
            this.oldStatus = oldStatus;
        }

        public String getNewStatus() {
            return newStatus;
        }

        public void setNewStatus(String newStatus) {
            this.newStatus = newStatus;
        }
    }

    public final static String BARE_METAL_2_GATEWAY_DISCONNECTED_PATH="/baremetal2/gateway/disconnected";

    @NeedJsonSchema
    public static class BareMetal2GatewayDisconnectedData{
        /**
         * These fields are public and also have accessors, so callers can set them either way.
         */
        public String gatewayUuid;
        /**
         * The error that explains why the gateway disconnected.
         */
        public ErrorCode reason;

        public String getGatewayUuid() {
            return gatewayUuid;
        }

        public void setGatewayUuid(String gatewayUuid) {
            this.gatewayUuid = gatewayUuid;
        }

        public ErrorCode getReason() {
            return reason;
        }

        public void setReason(ErrorCode reason) {
            this.reason = reason;
        }
    }

    /**
     * The deletion payload carries only the UUID of the removed gateway.
     */
    public final static String BARE_METAL_2_GATEWAY_DELETED_PATH = "/baremetal2/gateway/delete";

    @NeedJsonSchema
    public static class BareMetal2GatewayDeletedData{
        private String gatewayUuid;

        public String getGatewayUuid() {
            return gatewayUuid;
        }

        public void setGatewayUuid(String gatewayUuid) {
            this.gatewayUuid = gatewayUuid;
        }
    }
}
