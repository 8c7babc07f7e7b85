// Stand-in for the instance agent: keeps each instance's state (running, nics, volumes) and answers from it.
package org.fenlario.stubhost.agent;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import static org.fenlario.stubhost.agent.AgentStandIn.error;
import static org.fenlario.stubhost.agent.AgentStandIn.object;
import static org.fenlario.stubhost.agent.AgentStandIn.string;
import static org.fenlario.stubhost.agent.AgentStandIn.success;

/**
 * An instance has an agent once a gateway created its provision configurations: it runs from then
 * until it is stopped or its configurations are deleted, and runs again when they are created
 * again. An agent that is not running, or that no gateway ever provisioned, answers with an error.
 */
class InstanceAgentStandIn {
    /**
     * The latest agent version the plug-in knows for Linux; inspection needs at least 2.0.8.
     */
    static final String AGENT_VERSION = "2.1.0";

    private final Path hardwareInfoFile;
    GatewayAgentStandIn gatewayAgent;
    private final Map<String, Instance> instances = new HashMap<>();

    private static class Instance {
        boolean running;
        /**
         * Nics keyed by MAC.
         */
        final Map<String, JsonObject> nics = new LinkedHashMap<>();
        /**
         * Attached volumes keyed by uuid.
         */
        final Map<String, JsonObject> volumes = new LinkedHashMap<>();
    }

    InstanceAgentStandIn(Path hardwareInfoFile) {
        this.hardwareInfoFile = hardwareInfoFile;
    }

    /**
     * Called when a gateway creates the instance's provision configurations: the instance boots
     * with the nics the command describes.
     */
    void provisioned(JsonObject bmInstance) {
        Instance instance = instances.computeIfAbsent(string(bmInstance, "uuid"), k -> new Instance());
        instance.running = true;
        instance.nics.clear();
        JsonElement nics = bmInstance.get("nics");
        if (nics != null && nics.isJsonArray()) {
            for (JsonElement e : nics.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    addNic(instance, e.getAsJsonObject());
                }
            }
        }
        String provisionMac = string(bmInstance, "provisionMac");
        if (provisionMac != null && !instance.nics.containsKey(provisionMac)) {
            JsonObject nic = new JsonObject();
            nic.addProperty("mac", provisionMac);
            nic.addProperty("ipAddress", string(bmInstance, "provisionIp"));
            nic.addProperty("type", "physical");
            instance.nics.put(provisionMac, nic);
        }
    }

    void unprovisioned(String instanceUuid) {
        Instance instance = instances.get(instanceUuid);
        if (instance != null) {
            instance.running = false;
        }
    }

    private static void addNic(Instance instance, JsonObject nic) {
        instance.nics.put(string(nic, "mac"), nic);
    }

    /**
     * Returns null for a path this agent does not have.
     */
    JsonObject handle(String instanceUuid, String path, JsonObject cmd) {
        Instance instance = instances.get(instanceUuid);
        if (instance == null) {
            return error("no agent of baremetal2 instance[uuid:%s] answers: no gateway provisioned it", instanceUuid);
        }
        String cmdInstanceUuid = string(object(cmd, "bmInstance"), "uuid");
        if (cmdInstanceUuid != null && !cmdInstanceUuid.equals(instanceUuid)) {
            return error("the agent of baremetal2 instance[uuid:%s] got a command for instance[uuid:%s]", instanceUuid, cmdInstanceUuid);
        }
        if (!instance.running) {
            return error("baremetal2 instance[uuid:%s] is not running, its agent does not answer", instanceUuid);
        }

        switch (path) {
            case "ping":
                return ping();
            case "stop":
                instance.running = false;
                return success();
            case "reboot":
                return success();
            case "inspect":
                return inspect();
            case "nic/attach":
                return attachNic(instance, instanceUuid, cmd);
            case "nic/detach":
                return detachNic(instance, instanceUuid, cmd);
            case "volume/attach":
                return attachVolume(instance, instanceUuid, cmd);
            case "volume/detach":
                return detachVolume(instance, instanceUuid, cmd);
            case "defaultRoute/change":
                return changeDefaultRoute(instance, instanceUuid, cmd);
            case "password/change":
                return changePassword(instanceUuid, cmd);
            default:
                return null;
        }
    }

    /**
     * The answer carries the agent's version, which the plug-in reads.
     */
    private JsonObject ping() {
        JsonObject rsp = success();
        rsp.addProperty("version", AGENT_VERSION);
        return rsp;
    }

    /**
     * The hardware report of the example server file (without its "_comment"), as the string the
     * chassis hardware syncer parses.
     */
    private JsonObject inspect() {
        JsonObject info;
        try {
            info = JsonParser.parseString(Files.readString(hardwareInfoFile, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | JsonParseException | IllegalStateException e) {
            return error("cannot read the hardware info file %s: %s", hardwareInfoFile, e);
        }
        info.remove("_comment");
        JsonElement disks = info.get("disks");
        JsonObject rsp = success();
        rsp.addProperty("hardwareInfo", info.toString());
        rsp.addProperty("numOfDisk", disks != null && disks.isJsonArray() ? disks.getAsJsonArray().size() : 0);
        rsp.addProperty("bondingSupportWithoutProvisionNic", true);
        return rsp;
    }

    private JsonObject attachNic(Instance instance, String instanceUuid, JsonObject cmd) {
        JsonObject nic = object(cmd, "nic");
        if (string(nic, "mac") == null) {
            return error("no nic to attach to baremetal2 instance[uuid:%s] in the command", instanceUuid);
        }
        addNic(instance, nic);
        return success();
    }

    private JsonObject detachNic(Instance instance, String instanceUuid, JsonObject cmd) {
        String mac = string(object(cmd, "nic"), "mac");
        if (mac == null) {
            return error("no nic to detach from baremetal2 instance[uuid:%s] in the command", instanceUuid);
        }
        if (instance.nics.remove(mac) == null) {
            return error("baremetal2 instance[uuid:%s] has no nic[mac:%s]", instanceUuid, mac);
        }
        return success();
    }

    private JsonObject attachVolume(Instance instance, String instanceUuid, JsonObject cmd) {
        JsonObject volume = object(cmd, "volume");
        String volumeUuid = string(volume, "uuid");
        if (volumeUuid == null) {
            return error("no volume to attach to baremetal2 instance[uuid:%s] in the command", instanceUuid);
        }
        if (!gatewayAgent.isVolumePrepared(instanceUuid, volumeUuid)) {
            return error("volume[uuid:%s] is not served to baremetal2 instance[uuid:%s] by any gateway", volumeUuid, instanceUuid);
        }
        instance.volumes.put(volumeUuid, volume);
        return success();
    }

    private JsonObject detachVolume(Instance instance, String instanceUuid, JsonObject cmd) {
        String volumeUuid = string(object(cmd, "volume"), "uuid");
        if (instance.volumes.remove(volumeUuid) == null) {
            return error("volume[uuid:%s] is not attached to baremetal2 instance[uuid:%s]", volumeUuid, instanceUuid);
        }
        return success();
    }

    /**
     * The new default nic must be one of the instance's nics.
     */
    private JsonObject changeDefaultRoute(Instance instance, String instanceUuid, JsonObject cmd) {
        String mac = string(object(cmd, "newDefault"), "mac");
        if (mac != null && !instance.nics.containsKey(mac)) {
            return error("baremetal2 instance[uuid:%s] has no nic[mac:%s] to route through", instanceUuid, mac);
        }
        return success();
    }

    private JsonObject changePassword(String instanceUuid, JsonObject cmd) {
        String username = string(cmd, "username");
        String password = string(cmd, "password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            return error("changing a password of baremetal2 instance[uuid:%s] needs a user name and a password", instanceUuid);
        }
        return success();
    }
}
