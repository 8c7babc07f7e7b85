// Stand-in for the gateway agent: keeps what each gateway prepared and answers from it.
package org.fenlario.stubhost.agent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static org.fenlario.stubhost.agent.AgentStandIn.error;
import static org.fenlario.stubhost.agent.AgentStandIn.object;
import static org.fenlario.stubhost.agent.AgentStandIn.string;
import static org.fenlario.stubhost.agent.AgentStandIn.success;

/**
 * State is kept per gateway uuid (the gatewayUuid of each command), since every gateway of a run
 * reaches this one server.
 */
class GatewayAgentStandIn {
    static final int FIRST_CONSOLE_PROXY_PORT = 6080;
    private static final Pattern IPV4 = Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private final InstanceAgentStandIn instanceAgent;
    private final Map<String, Gateway> gateways = new HashMap<>();

    private static class Gateway {
        /**
         * Prepare commands' provisionNetwork, keyed by dhcp interface and range.
         */
        final Map<String, JsonObject> provisionNetworks = new LinkedHashMap<>();
        /**
         * Create commands, keyed by instance uuid.
         */
        final Map<String, JsonObject> configurations = new LinkedHashMap<>();
        /**
         * Volumes served to each instance (instance uuid, then volume uuid).
         */
        final Map<String, Map<String, PreparedVolume>> volumes = new HashMap<>();
        /**
         * Conversion prepare commands, keyed by instance uuid.
         */
        final Map<String, JsonObject> conversions = new HashMap<>();
        final Map<String, Integer> consolePorts = new HashMap<>();
    }

    private static class PreparedVolume {
        int lunId;
        String gatewayIp;
    }

    GatewayAgentStandIn(InstanceAgentStandIn instanceAgent) {
        this.instanceAgent = instanceAgent;
    }

    /**
     * Returns null for a path this agent does not have.
     */
    JsonObject handle(String path, JsonObject cmd) {
        String gatewayUuid = string(cmd, "gatewayUuid");
        Gateway gateway = gateways.computeIfAbsent(gatewayUuid, k -> new Gateway());
        switch (path) {
            case "provision_network/prepare":
                return prepareProvisionNetwork(gateway, cmd);
            case "provision_network/destroy":
                return destroyProvisionNetwork(gateway, gatewayUuid, cmd);
            case "instance/configurations/create":
                return createConfigurations(gateway, cmd);
            case "instance/configurations/delete":
                return deleteConfigurations(gateway, gatewayUuid, cmd);
            case "instance/console":
                return createConsoleProxy(gateway, cmd);
            case "instance/volume/prepare":
                return prepareVolume(gateway, cmd);
            case "instance/volume/destroy":
                return destroyVolumes(gateway, gatewayUuid, cmd);
            case "instance/volume/lunId":
                return getVolumeLunId(gateway, cmd);
            case "instance/volume/access/path/info/get":
                return getAccessPathInfo(gateway, gatewayUuid, cmd);
            case "instance/volume/convert/prepare":
                return prepareConversion(gateway, cmd);
            case "instance/volume/convert/destroy":
                return destroyConversion(gateway, gatewayUuid, cmd);
            case "instance/provision_ip/check":
                return checkProvisionIp(gateway, cmd);
            default:
                return null;
        }
    }

    /**
     * True when some gateway serves the volume to the instance.
     */
    boolean isVolumePrepared(String instanceUuid, String volumeUuid) {
        return gateways.values().stream().anyMatch(g -> g.volumes.getOrDefault(instanceUuid, Map.of()).containsKey(volumeUuid));
    }

    private static String networkKey(JsonObject network) {
        return String.format("%s %s-%s", string(network, "dhcpInterface"),
                string(network, "dhcpRangeStartIp"), string(network, "dhcpRangeEndIp"));
    }

    private JsonObject prepareProvisionNetwork(Gateway gateway, JsonObject cmd) {
        JsonObject network = object(cmd, "provisionNetwork");
        if (network == null || string(network, "dhcpInterface") == null) {
            return error("no provision network with a dhcp interface in the command");
        }
        gateway.provisionNetworks.put(networkKey(network), network);
        return success();
    }

    private JsonObject destroyProvisionNetwork(Gateway gateway, String gatewayUuid, JsonObject cmd) {
        JsonObject network = object(cmd, "provisionNetwork");
        if (network == null) {
            return error("no provision network in the command");
        }
        if (gateway.provisionNetworks.remove(networkKey(network)) == null) {
            return error("provision network[dhcpInterface:%s, range:%s-%s] was never prepared in gateway[uuid:%s]",
                    string(network, "dhcpInterface"), string(network, "dhcpRangeStartIp"),
                    string(network, "dhcpRangeEndIp"), gatewayUuid);
        }
        return success();
    }

    private JsonObject createConfigurations(Gateway gateway, JsonObject cmd) {
        JsonObject bm = object(cmd, "bmInstance");
        if (string(bm, "uuid") == null) {
            return error("no baremetal2 instance in the command");
        }
        String instanceUuid = string(bm, "uuid");
        gateway.configurations.put(instanceUuid, cmd);
        JsonElement volumes = cmd.get("volumes");
        if (volumes != null && volumes.isJsonArray()) {
            for (JsonElement v : volumes.getAsJsonArray()) {
                if (v.isJsonObject() && string(v.getAsJsonObject(), "uuid") != null) {
                    prepare(gateway, instanceUuid, string(v.getAsJsonObject(), "uuid"), string(bm, "gatewayIp"));
                }
            }
        }
        instanceAgent.provisioned(bm);

        JsonObject rsp = success();
        rsp.add("bmInstance", bm);
        return rsp;
    }

    private JsonObject deleteConfigurations(Gateway gateway, String gatewayUuid, JsonObject cmd) {
        String instanceUuid = string(object(cmd, "bmInstance"), "uuid");
        if (gateway.configurations.remove(instanceUuid) == null) {
            return error("no provision configurations of baremetal2 instance[uuid:%s] in gateway[uuid:%s]",
                    instanceUuid, gatewayUuid);
        }
        instanceAgent.unprovisioned(instanceUuid);
        return success();
    }

    /**
     * One proxy port per instance, kept for later requests.
     */
    private JsonObject createConsoleProxy(Gateway gateway, JsonObject cmd) {
        String instanceUuid = string(object(cmd, "bmInstance"), "uuid");
        if (instanceUuid == null) {
            return error("no baremetal2 instance in the command");
        }
        Integer port = gateway.consolePorts.computeIfAbsent(instanceUuid,
                k -> FIRST_CONSOLE_PROXY_PORT + gateway.consolePorts.size());
        JsonObject rsp = success();
        rsp.addProperty("scheme", "http");
        rsp.addProperty("port", port);
        return rsp;
    }

    /**
     * A volume gets the lowest LUN id that is free on its instance's target, and keeps it.
     */
    private static PreparedVolume prepare(Gateway gateway, String instanceUuid, String volumeUuid, String gatewayIp) {
        Map<String, PreparedVolume> volumes = gateway.volumes.computeIfAbsent(instanceUuid, k -> new LinkedHashMap<>());
        PreparedVolume volume = volumes.get(volumeUuid);
        if (volume == null) {
            Set<Integer> used = new HashSet<>();
            volumes.values().forEach(v -> used.add(v.lunId));
            volume = new PreparedVolume();
            while (used.contains(volume.lunId)) {
                volume.lunId++;
            }
            volumes.put(volumeUuid, volume);
        }
        if (gatewayIp != null) {
            volume.gatewayIp = gatewayIp;
        }
        return volume;
    }

    private JsonObject prepareVolume(Gateway gateway, JsonObject cmd) {
        JsonObject bm = object(cmd, "bmInstance");
        String volumeUuid = string(object(cmd, "volume"), "uuid");
        if (string(bm, "uuid") == null || volumeUuid == null) {
            return error("the command needs a baremetal2 instance and a volume");
        }
        PreparedVolume volume = prepare(gateway, string(bm, "uuid"), volumeUuid, string(bm, "gatewayIp"));
        JsonObject rsp = success();
        rsp.addProperty("lunId", volume.lunId);
        return rsp;
    }

    /**
     * Takes "volume" or "volumes"; every one of them must have been prepared for the instance.
     */
    private JsonObject destroyVolumes(Gateway gateway, String gatewayUuid, JsonObject cmd) {
        String instanceUuid = string(object(cmd, "bmInstance"), "uuid");
        List<String> volumeUuids = new ArrayList<>();
        if (object(cmd, "volume") != null) {
            volumeUuids.add(string(object(cmd, "volume"), "uuid"));
        }
        JsonElement volumes = cmd.get("volumes");
        if (volumes != null && volumes.isJsonArray()) {
            for (JsonElement v : volumes.getAsJsonArray()) {
                if (v.isJsonObject()) {
                    volumeUuids.add(string(v.getAsJsonObject(), "uuid"));
                }
            }
        }

        if (object(cmd, "volume") == null && (volumes == null || !volumes.isJsonArray())) {
            return error("the command names no volume to destroy");
        }
        Map<String, PreparedVolume> prepared = gateway.volumes.getOrDefault(instanceUuid, new HashMap<>());
        List<String> unknown = new ArrayList<>(volumeUuids);
        unknown.removeAll(prepared.keySet());
        if (!unknown.isEmpty()) {
            return error("volumes%s were never prepared for baremetal2 instance[uuid:%s] in gateway[uuid:%s]",
                    unknown, instanceUuid, gatewayUuid);
        }
        prepared.keySet().removeAll(volumeUuids);
        return success();
    }

    /**
     * A volume that is not served to the instance has no LUN id; the answer is still a success.
     */
    private JsonObject getVolumeLunId(Gateway gateway, JsonObject cmd) {
        String instanceUuid = string(object(cmd, "bmInstance"), "uuid");
        PreparedVolume volume = gateway.volumes.getOrDefault(instanceUuid, Map.of())
                .get(string(object(cmd, "volume"), "uuid"));
        JsonObject rsp = success();
        if (volume != null) {
            rsp.addProperty("lunId", volume.lunId);
        }
        return rsp;
    }

    /**
     * The gateway IPs through which the volume is served, from every instance it was prepared for.
     */
    private JsonObject getAccessPathInfo(Gateway gateway, String gatewayUuid, JsonObject cmd) {
        JsonObject volume = object(cmd, "volume");
        String volumeUuid = string(volume, "uuid");
        Set<String> gatewayIps = new LinkedHashSet<>();
        boolean found = false;
        for (Map<String, PreparedVolume> volumes : gateway.volumes.values()) {
            PreparedVolume v = volumes.get(volumeUuid);
            if (v != null) {
                found = true;
                if (v.gatewayIp != null) {
                    gatewayIps.add(v.gatewayIp);
                }
            }
        }
        if (!found) {
            return error("volume[uuid:%s, iscsiPath:%s] was never prepared in gateway[uuid:%s]",
                    volumeUuid, string(volume, "iscsiPath"), gatewayUuid);
        }

        JsonArray ips = new JsonArray();
        gatewayIps.forEach(ips::add);
        JsonObject info = new JsonObject();
        info.add("gatewayIps", ips);
        JsonArray infos = new JsonArray();
        infos.add(info);
        JsonObject rsp = success();
        rsp.add("infos", infos);
        return rsp;
    }

    private JsonObject prepareConversion(Gateway gateway, JsonObject cmd) {
        JsonObject bm = object(cmd, "bmInstance");
        if (string(bm, "uuid") == null || object(cmd, "volume") == null || string(cmd, "destDiskWwn") == null) {
            return error("the command needs a baremetal2 instance, a volume and a destination disk");
        }
        gateway.conversions.put(string(bm, "uuid"), cmd);
        JsonObject rsp = success();
        rsp.add("bmInstance", bm);
        return rsp;
    }

    private JsonObject destroyConversion(Gateway gateway, String gatewayUuid, JsonObject cmd) {
        JsonObject bm = object(cmd, "bmInstance");
        if (gateway.conversions.remove(string(bm, "uuid")) == null) {
            return error("no volume conversion of baremetal2 instance[uuid:%s] was prepared in gateway[uuid:%s]",
                    string(bm, "uuid"), gatewayUuid);
        }
        JsonObject rsp = success();
        rsp.add("bmInstance", bm);
        return rsp;
    }

    /**
     * "extra" tells whether the IP is free: not the gateway's own, nor a provision nic IP of a
     * prepared network, nor the provision IP of an instance this gateway knows.
     */
    private JsonObject checkProvisionIp(Gateway gateway, JsonObject cmd) {
        String ip = string(cmd, "provisionIp");
        if (ip == null || !IPV4.matcher(ip).matches()) {
            return error("%s is not a valid IPv4 address", ip);
        }

        Set<String> used = new LinkedHashSet<>();
        used.add(string(cmd, "gatewayIp"));
        for (JsonObject network : gateway.provisionNetworks.values()) {
            used.add(string(network, "provisionNicIp"));
            JsonElement bms = network.get("bmInstances");
            if (bms != null && bms.isJsonArray()) {
                for (JsonElement bm : bms.getAsJsonArray()) {
                    used.add(bm.isJsonObject() ? string(bm.getAsJsonObject(), "provisionIp") : null);
                }
            }
        }
        for (JsonObject configuration : gateway.configurations.values()) {
            used.add(string(object(configuration, "bmInstance"), "provisionIp"));
        }

        JsonObject rsp = success();
        rsp.addProperty("extra", !used.contains(ip));
        return rsp;
    }
}
