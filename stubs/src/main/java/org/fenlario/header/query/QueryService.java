// Stand-in for the host server's query service (id "query"): answers an APIQueryMessage from the VO
// rows that its @AutoQuery inventory class maps, turned into inventories and filtered by the
// message's conditions ("field=value", "field!=value", "field?=v1,v2", "field!?=v1,v2"; the value
// "null" means no value; a list field matches when it holds the value).
package org.fenlario.header.query;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.Q;
import org.fenlario.header.Service;
import org.fenlario.header.message.Message;
import org.fenlario.header.search.Inventory;
import org.fenlario.header.search.InventoryRegistry;
import org.springframework.beans.factory.annotation.Autowired;

public class QueryService implements Service {
    public static final String SERVICE_ID = "query";

    // longer operators first, so "!=" is not read as "="
    private static final String[] OPS = {"!?=", "?=", "!=", "="};

    @Autowired
    private CloudBus bus;

    private static class Condition {
        Field field;
        String op;
        List<String> values;
    }

    @Override
    public String getId() {
        return SERVICE_ID;
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(msg instanceof APIQueryMessage)) {
            bus.dealWithUnknownMessage(msg);
            return;
        }
        handle((APIQueryMessage) msg);
    }

    private static AutoQuery findAutoQuery(Class<?> msgClass) {
        for (Class<?> c = msgClass; c != null; c = c.getSuperclass()) {
            AutoQuery at = c.getAnnotation(AutoQuery.class);
            if (at != null) {
                return at;
            }
        }
        return null;
    }

    private static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the super class
            }
        }
        return null;
    }

    private void handle(APIQueryMessage msg) {
        AutoQuery at = findAutoQuery(msg.getClass());
        if (at == null) {
            bus.replyErrorByMessageType(msg, Platform.argerr("%s has no @AutoQuery", msg.getClass().getSimpleName()));
            return;
        }
        Class<?> invClass = at.inventoryClass();
        Inventory inv = invClass.getAnnotation(Inventory.class);

        APIQueryReply reply;
        try {
            reply = (APIQueryReply) at.replyClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        if (inv == null) {
            reply.setError(Platform.argerr("%s has no @Inventory", invClass.getSimpleName()));
            bus.reply(msg, reply);
            return;
        }

        List<Condition> conditions = new ArrayList<>();
        for (String text : msg.getConditions() == null ? new ArrayList<String>() : msg.getConditions()) {
            Condition cond = parse(text, invClass);
            if (cond == null) {
                reply.setError(Platform.argerr("invalid query condition[%s]: the field must be a field of %s and the operator one of %s",
                        text, invClass.getSimpleName(), Arrays.toString(OPS)));
                bus.reply(msg, reply);
                return;
            }
            conditions.add(cond);
        }

        List<?> vos = Q.New(inv.mappingVOClass()).list();
        List<?> invs = InventoryRegistry.valueOf(invClass, vos);
        List<Object> results = new ArrayList<>();
        for (int n = 0; n < vos.size(); n++) {
            // a row whose own inventory names the queried one as its @Parent is shown as that typed child
            Class<?> own = InventoryRegistry.getInventoryClass(vos.get(n).getClass());
            Object i = Arrays.stream(own.getAnnotation(Inventory.class).parent())
                    .anyMatch(p -> p.inventoryClass() == invClass) ? InventoryRegistry.valueOf(own, vos.get(n)) : invs.get(n);
            if (conditions.stream().allMatch(c -> matches(c, i))) {
                results.add(i);
            }
        }

        if (msg.isCount()) {
            reply.setTotal((long) results.size());
        } else {
            int start = msg.getStart() == null ? 0 : Math.min(msg.getStart(), results.size());
            int end = msg.getLimit() == null ? results.size() : Math.min(results.size(), start + msg.getLimit());
            setInventories(reply, new ArrayList<>(results.subList(start, end)));
        }
        bus.reply(msg, reply);
    }

    private static Condition parse(String text, Class<?> invClass) {
        for (String op : OPS) {
            int idx = text.indexOf(op);
            if (idx <= 0) {
                continue;
            }
            // the first operator in the text wins, e.g. "a=b!=c" is a = "b!=c"
            boolean earlier = false;
            for (String other : OPS) {
                int o = text.indexOf(other);
                if (o > 0 && o < idx) {
                    earlier = true;
                }
            }
            if (earlier) {
                continue;
            }
            Condition c = new Condition();
            c.field = findField(invClass, text.substring(0, idx).trim());
            if (c.field == null) {
                return null;
            }
            c.op = op;
            String value = text.substring(idx + op.length());
            c.values = op.contains("?") ? Arrays.asList(value.split(",")) : Arrays.asList(value);
            return c;
        }
        return null;
    }

    private static boolean matches(Condition c, Object inventory) {
        Object value;
        try {
            value = c.field.get(inventory);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        boolean hit = false;
        for (String v : c.values) {
            if (v.equals("null") && c.values.size() == 1) {
                hit = value == null;
            } else if (value instanceof Collection) {
                hit = ((Collection<?>) value).stream().anyMatch(e -> e != null && e.toString().equals(v));
            } else {
                hit = value != null && value.toString().equals(v);
            }
            if (hit) {
                break;
            }
        }
        return c.op.startsWith("!") != hit;
    }

    private static void setInventories(APIQueryReply reply, List<Object> inventories) {
        for (Method m : reply.getClass().getMethods()) {
            if (m.getName().equals("setInventories") && m.getParameterCount() == 1) {
                try {
                    m.invoke(reply, inventories);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new IllegalArgumentException(String.format("%s has no setInventories", reply.getClass().getName()));
    }
}
