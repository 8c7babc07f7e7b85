// Stand-in for the host server's message bus, for one management node in one process.
//
// Use from the example host (or a test):
//   - at start, for every Spring bean that is a org.fenlario.header.Service: registerService(service);
//     then start() every Component.
//   - Message answer = bus.call(apiMsg);   // sends an APIMessage and waits for its answer: the
//     APIEvent that the service publishes for it (or the APIReply for an APISyncCallMessage). An
//     interceptor's refusal, a missing service or a timeout come back as an event/reply whose
//     error is set. call() waits msg.getTimeout() ms when set (> 0), else DEFAULT_API_TIMEOUT.
//   - bus.send(apiMsg, answer -> ...);     // the same without waiting.
//
// Routing: an APIMessage without a service id goes to the service whose map file
// (classpath*:serviceConfig/*.xml) lists its class or a superclass of it; before delivery its
// @APIParam fields are checked (required, validValues, maxLength, numberRange, nonempty,
// emptyString, resourceType: the uuids must exist, or with successIfResourceNotExisting the
// message succeeds at once), then the global interceptors run (GlobalApiMessageInterceptor
// beans, by getMessageClassToIntercept, in the order of getPosition), then the service-wide
// interceptors, then the message's own; map files naming the same service id add up.
// Other messages go to the service id set on them (makeLocalServiceId /
// makeTargetServiceIdByResourceUuid). Every message is handled on the thread pool of
// ThreadFacade, so nested sends don't block each other. Replies go to the sender's callback;
// an exception thrown by a service's handleMessage becomes an error reply/event.
package org.fenlario.core.cloudbus;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.thread.ThreadContext;
import org.fenlario.core.thread.ThreadFacade;
import org.fenlario.header.Service;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.apimediator.GlobalApiMessageInterceptor;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.SysErrors;
import org.fenlario.header.exception.CloudRuntimeException;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.APIReply;
import org.fenlario.header.message.APISyncCallMessage;
import org.fenlario.header.message.Event;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CloudBus {
    private static final CLogger logger = Utils.getLogger(CloudBus.class);
    public static final long DEFAULT_API_TIMEOUT = TimeUnit.MINUTES.toMillis(30);
    public static final String THREAD_CONTEXT_API = "api";

    @Autowired
    private ThreadFacade thdf;
    @Autowired
    private PluginRegistry pluginRgty;
    @Autowired
    private DatabaseFacade dbf;

    private final Map<String, Service> services = new ConcurrentHashMap<>();
    private final Map<String, Pending> pendings = new ConcurrentHashMap<>();
    private Map<Class, ApiRoute> apiRoutes;

    private static class Pending {
        final Consumer<Message> answer;
        ScheduledFuture<?> timeout;

        Pending(Consumer<Message> answer) {
            this.answer = answer;
        }
    }

    private static class ApiRoute {
        String serviceId;
        List<String> interceptors = new ArrayList<>();
    }

    public void registerService(Service service) {
        Service old = services.put(service.getId(), service);
        if (old != null && old != service) {
            throw new CloudRuntimeException(String.format("two services have the id %s: %s and %s",
                    service.getId(), old.getClass().getName(), service.getClass().getName()));
        }
    }

    public String makeLocalServiceId(String serviceId) {
        return serviceId;
    }

    public void makeLocalServiceId(Message msg, String serviceId) {
        msg.setServiceId(makeLocalServiceId(serviceId));
    }

    public void makeTargetServiceIdByResourceUuid(Message msg, String serviceId, String resourceUuid) {
        // one management node: every resource is handled by the local service
        msg.setServiceId(makeLocalServiceId(serviceId));
    }

    public void send(Message msg) {
        deliver(msg);
    }

    public void send(NeedReplyMessage msg, CloudBusCallBack callback) {
        expectAnswer(msg, answer -> {
            try {
                callback.run((MessageReply) answer);
            } catch (Throwable t) {
                logger.warn(String.format("callback of message %s threw", msg.getMessageName()), t);
                AsyncBackupAspect.reportError(callback.getBackups(), AsyncBackupAspect.toError(t));
            }
        });
        deliver(msg);
    }

    public void send(List<? extends NeedReplyMessage> msgs, CloudBusListCallBack callback) {
        send(msgs, msgs.size(), callback);
    }

    /**
     * Sends the messages with at most parallelLevel of them waiting for a reply at a time; the
     * callback gets the replies in the order of the messages.
     */
    public void send(List<? extends NeedReplyMessage> msgs, int parallelLevel, CloudBusListCallBack callback) {
        if (msgs.isEmpty()) {
            thdf.submit(() -> runListCallBack(callback, new ArrayList<>()));
            return;
        }

        MessageReply[] replies = new MessageReply[msgs.size()];
        AtomicInteger nextToSend = new AtomicInteger();
        AtomicInteger replied = new AtomicInteger();
        Runnable[] sendNext = new Runnable[1];
        sendNext[0] = () -> {
            int index = nextToSend.getAndIncrement();
            if (index >= msgs.size()) {
                return;
            }
            NeedReplyMessage msg = msgs.get(index);
            expectAnswer(msg, answer -> {
                replies[index] = (MessageReply) answer;
                if (replied.incrementAndGet() == msgs.size()) {
                    runListCallBack(callback, Arrays.asList(replies));
                } else {
                    sendNext[0].run();
                }
            });
            deliver(msg);
        };
        for (int i = 0; i < Math.max(1, parallelLevel); i++) {
            sendNext[0].run();
        }
    }

    private static void runListCallBack(CloudBusListCallBack callback, List<MessageReply> replies) {
        try {
            callback.run(replies);
        } catch (Throwable t) {
            logger.warn("list callback threw", t);
            AsyncBackupAspect.reportError(callback.getBackups(), AsyncBackupAspect.toError(t));
        }
    }

    /**
     * Sends an API message; the consumer gets its APIEvent, or its APIReply for an
     * APISyncCallMessage (with the error set when it failed).
     */
    public void send(APIMessage msg, Consumer<Message> answer) {
        if (msg.getTimeout() <= 0) {
            msg.setTimeout(DEFAULT_API_TIMEOUT);
        }
        expectAnswer(msg, answer);
        deliver(msg);
    }

    /**
     * Sends an API message and waits for its APIEvent, or its APIReply for an APISyncCallMessage.
     */
    public Message call(APIMessage msg) {
        CompletableFuture<Message> future = new CompletableFuture<>();
        send(msg, future::complete);
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new CloudRuntimeException(e);
        } catch (ExecutionException e) {
            throw new CloudRuntimeException(e.getCause());
        }
    }

    public void reply(Message request, MessageReply reply) {
        answer(request.getId(), reply);
    }

    public void publish(Event event) {
        if (event instanceof APIEvent) {
            answer(((APIEvent) event).getApiId(), event);
        } else {
            logger.debug(String.format("event %s published", event.getClass().getName()));
        }
    }

    public void dealWithUnknownMessage(Message msg) {
        replyErrorByMessageType(msg, Platform.err(SysErrors.UNKNOWN_MESSAGE_ERROR,
                "no handler for message %s", msg.getMessageName()));
    }

    public void replyErrorByMessageType(Message msg, ErrorCode err) {
        Message answer = errorAnswer(msg, err);
        if (answer instanceof APIEvent) {
            publish((Event) answer);
        } else if (answer != null) {
            reply(msg, (MessageReply) answer);
        } else {
            logger.warn(String.format("message %s needs no reply, error dropped: %s", msg.getMessageName(), err));
        }
    }

    private Message errorAnswer(Message msg, ErrorCode err) {
        if (msg instanceof APISyncCallMessage) {
            APIReply reply = newResponse(msg, APIReply.class);
            reply.setError(err);
            return reply;
        } else if (msg instanceof APIMessage) {
            APIEvent evt = newResponse(msg, APIEvent.class);
            evt.setApiId(msg.getId());
            evt.setError(err);
            return evt;
        } else if (msg instanceof NeedReplyMessage) {
            MessageReply reply = new MessageReply();
            reply.setError(err);
            return reply;
        }
        return null;
    }

    // the response class the API message names in @RestRequest, or the base class
    private static <T> T newResponse(Message msg, Class<T> base) {
        RestRequest at = msg.getClass().getAnnotation(RestRequest.class);
        Class clz = at != null && base.isAssignableFrom(at.responseClass()) ? at.responseClass() : base;
        try {
            return (T) clz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new CloudRuntimeException(e);
        }
    }

    private void expectAnswer(NeedReplyMessage msg, Consumer<Message> answer) {
        Pending pending = new Pending(answer);
        pendings.put(msg.getId(), pending);
        if (msg.getTimeout() > 0) {
            pending.timeout = thdf.submitTimeoutTask(() -> {
                if (pendings.containsKey(msg.getId())) {
                    Message timeout = errorAnswer(msg, Platform.err(SysErrors.TIMEOUT,
                            "message %s[id:%s] got no answer in %s ms", msg.getMessageName(), msg.getId(), msg.getTimeout()));
                    answer(msg.getId(), timeout);
                }
            }, msg.getTimeout(), TimeUnit.MILLISECONDS);
        }
    }

    private void answer(String requestId, Message answer) {
        Pending pending = requestId == null ? null : pendings.remove(requestId);
        if (pending == null) {
            return;
        }
        if (pending.timeout != null) {
            pending.timeout.cancel(false);
        }
        thdf.submit(() -> pending.answer.accept(answer));
    }

    private void deliver(Message msg) {
        thdf.submit(() -> {
            try {
                if (msg instanceof APIMessage) {
                    ThreadContext.put(THREAD_CONTEXT_API, msg.getId());
                    deliverApi((APIMessage) msg);
                    return;
                }

                Service service = msg.getServiceId() == null ? null : services.get(msg.getServiceId());
                if (service == null) {
                    replyErrorByMessageType(msg, Platform.err(SysErrors.UNKNOWN_MESSAGE_ERROR,
                            "no service[id:%s] for message %s", msg.getServiceId(), msg.getMessageName()));
                    return;
                }
                handle(service, msg);
            } catch (Throwable t) {
                logger.warn(String.format("failed to deliver message %s", msg.getMessageName()), t);
                replyErrorByMessageType(msg, AsyncBackupAspect.toError(t));
            }
        });
    }

    private void handle(Service service, Message msg) {
        try {
            service.handleMessage(msg);
        } catch (Throwable t) {
            logger.warn(String.format("service %s failed to handle message %s", service.getId(), msg.getMessageName()), t);
            replyErrorByMessageType(msg, AsyncBackupAspect.toError(t));
        }
    }

    private void deliverApi(APIMessage msg) {
        ApiRoute route = findApiRoute(msg.getClass());
        String serviceId = msg.getServiceId() != null ? msg.getServiceId() : route == null ? null : route.serviceId;
        Service service = serviceId == null ? null : services.get(serviceId);
        if (service == null) {
            replyErrorByMessageType(msg, Platform.err(SysErrors.UNKNOWN_MESSAGE_ERROR,
                    "no service for API message %s", msg.getMessageName()));
            return;
        }
        msg.setServiceId(serviceId);

        ErrorCode paramError;
        try {
            paramError = checkParams(msg);
        } catch (ResourceGone e) {
            if (msg instanceof APISyncCallMessage) {
                reply(msg, newResponse(msg, APIReply.class));
            } else {
                APIEvent evt = newResponse(msg, APIEvent.class);
                evt.setApiId(msg.getId());
                publish(evt);
            }
            return;
        }
        if (paramError != null) {
            replyErrorByMessageType(msg, paramError);
            return;
        }

        List<ApiMessageInterceptor> interceptors = new ArrayList<>();
        pluginRgty.getExtensionList(GlobalApiMessageInterceptor.class).stream()
                .filter(ic -> ic.getMessageClassToIntercept() == null
                        || ic.getMessageClassToIntercept().stream().anyMatch(c -> c.isAssignableFrom(msg.getClass())))
                .sorted(Comparator.comparing(GlobalApiMessageInterceptor::getPosition))
                .forEach(interceptors::add);
        if (route != null) {
            for (String beanId : route.interceptors) {
                interceptors.add(Platform.getApplicationContext().getBean(beanId, ApiMessageInterceptor.class));
            }
        }

        APIMessage current = msg;
        try {
            for (ApiMessageInterceptor interceptor : interceptors) {
                APIMessage ret = interceptor.intercept(current);
                if (ret != null) {
                    current = ret;
                }
            }
        } catch (ApiMessageInterceptionException e) {
            replyErrorByMessageType(msg, e.getError());
            return;
        }

        if (current != msg && !current.getId().equals(msg.getId())) {
            // an interceptor made a new message: its answer is the answer of the original one
            Pending pending = pendings.remove(msg.getId());
            if (pending != null) {
                pendings.put(current.getId(), pending);
            }
        }
        handle(service, current);
    }

    private static class ResourceGone extends Exception {
    }

    private ErrorCode checkParams(APIMessage msg) throws ResourceGone {
        for (Class c = msg.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                APIParam at = f.getAnnotation(APIParam.class);
                if (at == null) {
                    continue;
                }
                Object value;
                try {
                    f.setAccessible(true);
                    value = f.get(msg);
                } catch (ReflectiveOperationException e) {
                    throw new CloudRuntimeException(e);
                }
                ErrorCode err = checkParam(f.getName(), at, value);
                if (err != null) {
                    return err;
                }
            }
        }
        return null;
    }

    private ErrorCode checkParam(String name, APIParam at, Object value) throws ResourceGone {
        if (value == null) {
            return at.required() ? Platform.argerr("missing parameter %s", name) : null;
        }
        if (value instanceof String && !at.emptyString() && ((String) value).trim().isEmpty()) {
            return Platform.argerr("parameter %s cannot be an empty string", name);
        }
        if (at.validValues().length > 0 && !Arrays.asList(at.validValues()).contains(value.toString())) {
            return Platform.argerr("parameter %s[%s] is not one of %s", name, value, Arrays.toString(at.validValues()));
        }
        if (at.maxLength() != Integer.MIN_VALUE && value instanceof String && ((String) value).length() > at.maxLength()) {
            return Platform.argerr("parameter %s is longer than %s", name, at.maxLength());
        }
        if (at.numberRange().length == 2 && value instanceof Number) {
            long n = ((Number) value).longValue();
            if (n < at.numberRange()[0] || n > at.numberRange()[1]) {
                return Platform.argerr("parameter %s[%s] is out of range %s", name, value, Arrays.toString(at.numberRange()));
            }
        }
        if (at.nonempty() && value instanceof Collection && ((Collection) value).isEmpty()) {
            return Platform.argerr("parameter %s cannot be empty", name);
        }
        if (at.resourceType().length > 0) {
            Collection<?> uuids = value instanceof Collection ? (Collection<?>) value : Collections.singletonList(value);
            for (Object uuid : uuids) {
                if (!dbf.isExist(uuid, at.resourceType()[0])) {
                    if (at.successIfResourceNotExisting()) {
                        throw new ResourceGone();
                    }
                    return Platform.err(SysErrors.RESOURCE_NOT_FOUND, "%s[uuid:%s] of parameter %s is not found",
                            at.resourceType()[0].getSimpleName(), uuid, name);
                }
            }
        }
        return null;
    }

    private synchronized ApiRoute findApiRoute(Class clz) {
        if (apiRoutes == null) {
            apiRoutes = loadServiceMaps();
        }
        for (Class c = clz; c != null; c = c.getSuperclass()) {
            ApiRoute route = apiRoutes.get(c);
            if (route != null) {
                return route;
            }
        }
        return null;
    }

    // several files may name the same service id: their messages and interceptors add up
    private static Map<Class, ApiRoute> loadServiceMaps() {
        Map<String, List<String>> serviceInterceptors = new HashMap<>();
        Map<Class, List<String>> messageInterceptors = new HashMap<>();
        Map<Class, String> messageServices = new HashMap<>();
        try {
            Resource[] files = new PathMatchingResourcePatternResolver().getResources("classpath*:serviceConfig/*.xml");
            for (Resource file : files) {
                Document doc;
                try (InputStream in = file.getInputStream()) {
                    doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                }
                NodeList serviceNodes = doc.getElementsByTagName("service");
                for (int i = 0; i < serviceNodes.getLength(); i++) {
                    Element service = (Element) serviceNodes.item(i);
                    String id = childTexts(service, "id").get(0);
                    serviceInterceptors.computeIfAbsent(id, k -> new ArrayList<>()).addAll(childTexts(service, "interceptor"));
                    for (Element message : childElements(service, "message")) {
                        Class clz = Class.forName(childTexts(message, "name").get(0));
                        messageServices.put(clz, id);
                        messageInterceptors.computeIfAbsent(clz, k -> new ArrayList<>()).addAll(childTexts(message, "interceptor"));
                    }
                }
            }
        } catch (Exception e) {
            throw new CloudRuntimeException("failed to load the service map files serviceConfig/*.xml", e);
        }

        Map<Class, ApiRoute> routes = new HashMap<>();
        messageServices.forEach((clz, id) -> {
            ApiRoute route = new ApiRoute();
            route.serviceId = id;
            Set<String> interceptors = new LinkedHashSet<>(serviceInterceptors.get(id));
            interceptors.addAll(messageInterceptors.get(clz));
            route.interceptors.addAll(interceptors);
            routes.put(clz, route);
        });
        return routes;
    }

    private static List<Element> childElements(Element parent, String tag) {
        List<Element> ret = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && tag.equals(n.getNodeName())) {
                ret.add((Element) n);
            }
        }
        return ret;
    }

    private static List<String> childTexts(Element parent, String tag) {
        return childElements(parent, tag).stream().map(e -> e.getTextContent().trim()).collect(Collectors.toList());
    }
}
