// Stand-in for the gateway agent and the instance agent: an HTTP server on 127.0.0.1 answering the plug-in's posts.
package org.fenlario.stubhost.agent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Listens on the gateway agent port for "/baremetal_gateway_agent/v2/..." and on the instance agent
 * port (the gateway's console proxy port) for "/baremetal_instance_agent/v2/{uuid}/...". When both
 * ports are the same, one server answers both. Each POST carries one JSON command and gets one JSON
 * response; a command the agent cannot carry out gets success=false and the error text.
 */
public class AgentStandIn {
    static final String GATEWAY_AGENT_PATH = "/baremetal_gateway_agent/v2/";
    static final String INSTANCE_AGENT_PATH = "/baremetal_instance_agent/v2/";
    static final String HARDWARE_INFO_FILE = "stubs/agent/hardware-info.json";

    private final int gatewayAgentPort;
    private final int instanceAgentPort;
    private final InstanceAgentStandIn instanceAgent;
    private final GatewayAgentStandIn gatewayAgent;
    private final List<HttpServer> servers = new ArrayList<>();

    /**
     * The hardware report that inspect returns is read from stubs/agent/hardware-info.json under the
     * working directory.
     */
    public AgentStandIn(int gatewayAgentPort, int instanceAgentPort) {
        this.gatewayAgentPort = gatewayAgentPort;
        this.instanceAgentPort = instanceAgentPort;
        Path hardwareInfo = Paths.get(System.getProperty("user.dir"), HARDWARE_INFO_FILE);
        instanceAgent = new InstanceAgentStandIn(hardwareInfo);
        gatewayAgent = new GatewayAgentStandIn(instanceAgent);
        instanceAgent.gatewayAgent = gatewayAgent;
    }

    public synchronized void start() throws IOException {
        if (gatewayAgentPort == instanceAgentPort) {
            servers.add(listen(gatewayAgentPort, true, true));
        } else {
            servers.add(listen(gatewayAgentPort, true, false));
            servers.add(listen(instanceAgentPort, false, true));
        }
    }

    public synchronized void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    private HttpServer listen(int port, boolean gatewayPaths, boolean instancePaths) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(exchange, gatewayPaths, instancePaths));
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange, boolean gatewayPaths, boolean instancePaths) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        JsonObject rsp = null;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                code = 405;
                rsp = error("%s %s: only POST is answered", exchange.getRequestMethod(), path);
            } else {
                JsonObject cmd = readCommand(exchange.getRequestBody());
                int gatewayAt = path.indexOf(GATEWAY_AGENT_PATH);
                int instanceAt = path.indexOf(INSTANCE_AGENT_PATH);
                synchronized (this) {
                    if (gatewayPaths && gatewayAt >= 0) {
                        rsp = gatewayAgent.handle(path.substring(gatewayAt + GATEWAY_AGENT_PATH.length()), cmd);
                    } else if (instancePaths && instanceAt >= 0) {
                        String rest = path.substring(instanceAt + INSTANCE_AGENT_PATH.length());
                        int slash = rest.indexOf('/');
                        if (slash > 0) {
                            rsp = instanceAgent.handle(rest.substring(0, slash), rest.substring(slash + 1), cmd);
                        }
                    }
                }
                if (rsp == null) {
                    code = 404;
                    rsp = error("no agent answers path %s on port %s", path, exchange.getLocalAddress().getPort());
                }
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            code = 400;
            rsp = error("cannot read the command posted to %s: %s", path, e);
        } catch (RuntimeException e) {
            code = 500;
            rsp = error("the agent failed on %s: %s", path, e);
        }

        byte[] body = rsp.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject readCommand(InputStream in) throws IOException {
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        if (body.isBlank()) {
            return new JsonObject();
        }
        return JsonParser.parseString(body).getAsJsonObject();
    }

    static JsonObject success() {
        JsonObject rsp = new JsonObject();
        rsp.addProperty("success", true);
        return rsp;
    }

    static JsonObject error(String format, Object... args) {
        JsonObject rsp = new JsonObject();
        rsp.addProperty("success", false);
        rsp.addProperty("error", String.format(format, args));
        return rsp;
    }

    /**
     * The member as an object, or null when it is missing or JSON null.
     */
    static JsonObject object(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || !e.isJsonObject() ? null : e.getAsJsonObject();
    }

    /**
     * The member as a string, or null when it is missing or JSON null.
     */
    static String string(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
