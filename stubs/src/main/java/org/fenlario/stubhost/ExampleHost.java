// Stand-in for the host server's start: the example host that loads the plug-in. It builds the Spring
// context from the stand-in host's beans and the plug-in's XML, registers the services, starts every
// Component, calls the management-node-ready extensions, starts the agent stand-in, then reads API
// messages, one JSON object a line on standard input ({"APIxxxMsg": {...}}), sends each through the bus
// and prints the reply or event as one JSON line. It ends at the end of its input.
package org.fenlario.stubhost;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.fenlario.core.CoreGlobalProperty;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.header.Component;
import org.fenlario.header.Service;
import org.fenlario.header.identity.AccountConstant;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.managementnode.ManagementNodeReadyExtensionPoint;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.kvm.KVMGlobalProperty;
import org.fenlario.stubhost.agent.AgentStandIn;

public class ExampleHost {
    private static final Gson gson = new GsonBuilder().serializeNulls().create();

    private final ClassPathXmlApplicationContext context;
    private final AgentStandIn agent;
    private final CloudBus bus;

    private ExampleHost(ClassPathXmlApplicationContext context, AgentStandIn agent) {
        this.context = context;
        this.agent = agent;
        this.bus = context.getBean(CloudBus.class);
    }

    /** Starts the context, the plug-in and the agent stand-in, as the server would. */
    public static ExampleHost start() throws Exception {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(
                "classpath*:stubhost/*.xml", "classpath*:springConfigXml/*.xml");
        AgentStandIn agent = new AgentStandIn(KVMGlobalProperty.AGENT_PORT, CoreGlobalProperty.HTTP_CONSOLE_PROXY_PORT);
        agent.start();

        CloudBus bus = context.getBean(CloudBus.class);
        for (Service service : context.getBeansOfType(Service.class).values()) {
            bus.registerService(service);
        }
        for (Component component : context.getBeansOfType(Component.class).values()) {
            component.start();
        }
        for (ManagementNodeReadyExtensionPoint ext : context.getBeansOfType(ManagementNodeReadyExtensionPoint.class).values()) {
            ext.managementNodeReady();
        }
        return new ExampleHost(context, agent);
    }

    public ClassPathXmlApplicationContext getContext() {
        return context;
    }

    public void stop() {
        agent.stop();
        context.close();
    }

    /** Sends an API message as the admin and waits for its event or reply. */
    public Message call(APIMessage msg) {
        if (msg.getSession() == null) {
            SessionInventory session = new SessionInventory();
            session.setAccountUuid(AccountConstant.INITIAL_SYSTEM_ADMIN_UUID);
            session.setUserUuid(AccountConstant.INITIAL_SYSTEM_ADMIN_UUID);
            msg.setSession(session);
        }
        return bus.call(msg);
    }

    /** Answers one input line, {"APIxxxMsg": {...}}, with one output line. */
    public String handleLine(String line) {
        String name = null;
        try {
            JsonObject input = JsonParser.parseString(line).getAsJsonObject();
            Map.Entry<String, JsonElement> entry = input.entrySet().iterator().next();
            name = entry.getKey();
            Class<?> clazz = findMessageClass(name);
            APIMessage msg = (APIMessage) gson.fromJson(entry.getValue(), clazz);
            Message answer = call(msg);
            JsonObject output = new JsonObject();
            output.add(answer.getClass().getSimpleName(), gson.toJsonTree(answer));
            return gson.toJson(output);
        } catch (Exception e) {
            JsonObject error = new JsonObject();
            error.addProperty("message", name);
            error.addProperty("error", String.valueOf(e.getMessage() == null ? e : e.getMessage()));
            JsonObject output = new JsonObject();
            output.add("error", error);
            return gson.toJson(output);
        }
    }

    /** Finds an API message class by its simple or full name among the classes under org/fenlario. */
    static Class<?> findMessageClass(String name) throws Exception {
        if (name.contains(".")) {
            return Class.forName(name);
        }
        Resource[] found = new PathMatchingResourcePatternResolver().getResources("classpath*:org/fenlario/**/" + name + ".class");
        for (Resource resource : found) {
            String path = resource.getURL().toString();
            String className = path.substring(path.lastIndexOf("org/fenlario/"), path.length() - ".class".length()).replace('/', '.');
            Class<?> clazz = Class.forName(className);
            if (APIMessage.class.isAssignableFrom(clazz)) {
                return clazz;
            }
        }
        throw new ClassNotFoundException(String.format("no API message class named %s", name));
    }

    public static void main(String[] args) throws Exception {
        ExampleHost host = start();
        System.out.println("{\"ready\": true}");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println(host.handleLine(line));
            System.out.flush();
        }
        host.stop();
        System.exit(0);
    }
}
