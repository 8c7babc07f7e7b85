// Stand-in for the host server's inventory lookup: finds the @Inventory classes under org.fenlario.
package org.fenlario.header.search;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenlario.utils.ClassScanner;

public class InventoryRegistry {
    private static Map<Class<?>, Class<?>> inventoryByVO;

    private static synchronized Map<Class<?>, Class<?>> inventories() {
        if (inventoryByVO != null) {
            return inventoryByVO;
        }
        Map<Class<?>, Class<?>> map = new HashMap<>();
        for (Class<?> invClass : ClassScanner.scan(Inventory.class)) {
            map.put(invClass.getAnnotation(Inventory.class).mappingVOClass(), invClass);
        }
        inventoryByVO = map;
        return map;
    }

    /**
     * The inventory class mapping the VO class, or the nearest super class of it.
     */
    public static Class<?> getInventoryClass(Class<?> voClass) {
        for (Class<?> c = voClass; c != null; c = c.getSuperclass()) {
            Class<?> inv = inventories().get(c);
            if (inv != null) {
                return inv;
            }
        }
        throw new IllegalArgumentException(String.format("no inventory class maps %s", voClass.getName()));
    }

    public static Object valueOf(Object vo) {
        return valueOf(getInventoryClass(vo.getClass()), vo);
    }

    /**
     * Calls the inventory's static valueOf(VO).
     */
    public static Object valueOf(Class<?> invClass, Object vo) {
        // the inventory's own valueOf goes before one it inherits
        for (Method[] methods : new Method[][]{invClass.getDeclaredMethods(), invClass.getMethods()}) {
            for (Method m : methods) {
                if (m.getName().equals("valueOf") && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 1
                        && m.getParameterTypes()[0].isInstance(vo) && !Collection.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    m.setAccessible(true);
                    return invoke(m, vo);
                }
            }
        }
        throw new IllegalArgumentException(String.format("%s has no static valueOf(%s)", invClass.getName(), vo.getClass().getName()));
    }

    /**
     * Calls the inventory's collection method (@Inventory collectionValueOfMethod, else valueOf(Collection));
     * without one, valueOf(VO) for each row.
     */
    public static List<?> valueOf(Class<?> invClass, Collection<?> vos) {
        Inventory at = invClass.getAnnotation(Inventory.class);
        String name = at != null && !at.collectionValueOfMethod().isEmpty() ? at.collectionValueOfMethod() : "valueOf";
        for (Method m : invClass.getDeclaredMethods()) {
            if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 1
                    && m.getParameterTypes()[0].isAssignableFrom(vos.getClass())) {
                m.setAccessible(true);
                return new ArrayList<>((Collection<?>) invoke(m, vos));
            }
        }
        List<Object> ret = new ArrayList<>();
        for (Object vo : vos) {
            ret.add(valueOf(invClass, vo));
        }
        return ret;
    }

    private static Object invoke(Method m, Object arg) {
        try {
            return m.invoke(null, arg);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        }
    }
}
