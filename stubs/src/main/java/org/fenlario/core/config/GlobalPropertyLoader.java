// Stand-in for the host server's property start: fills the static @GlobalProperty fields of every
// @GlobalPropertyDefinition class from the system property of the same name, else from the default,
// before any other bean is made.
package org.fenlario.core.config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fenlario.core.GlobalProperty;
import org.fenlario.core.GlobalPropertyDefinition;
import org.fenlario.core.propertyvalidator.AvailableValues;
import org.fenlario.utils.ClassScanner;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

public class GlobalPropertyLoader implements BeanFactoryPostProcessor {
    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
        load();
    }

    public static void load() {
        for (Class<?> clazz : ClassScanner.scan(GlobalPropertyDefinition.class)) {
            for (Field f : clazz.getDeclaredFields()) {
                GlobalProperty at = f.getAnnotation(GlobalProperty.class);
                if (at == null || !Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                String value = System.getProperty(at.name());
                try {
                    f.setAccessible(true);
                    if (List.class.isAssignableFrom(f.getType())) {
                        List<String> values = value == null ? new ArrayList<>(Arrays.asList(at.defaultListValue()))
                                : new ArrayList<>(Arrays.asList(value.split("\\s*,\\s*")));
                        checkAvailable(f, at, values);
                        f.set(null, values);
                    } else {
                        if (value == null) {
                            value = at.defaultValue();
                        }
                        checkAvailable(f, at, Arrays.asList(value));
                        f.set(null, convert(f.getType(), value, at.name()));
                    }
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private static void checkAvailable(Field f, GlobalProperty at, List<String> values) {
        AvailableValues available = f.getAnnotation(AvailableValues.class);
        if (available == null) {
            return;
        }
        for (String v : values) {
            if (!Arrays.asList(available.value()).contains(v)) {
                throw new IllegalArgumentException(String.format("value[%s] of global property[%s] is not one of %s",
                        v, at.name(), Arrays.toString(available.value())));
            }
        }
    }

    private static Object convert(Class<?> type, String value, String name) {
        try {
            if (type == String.class) {
                return value;
            } else if (type == int.class || type == Integer.class) {
                return Integer.valueOf(value.trim());
            } else if (type == long.class || type == Long.class) {
                return Long.valueOf(value.trim());
            } else if (type == boolean.class || type == Boolean.class) {
                return Boolean.valueOf(value.trim());
            } else if (type == double.class || type == Double.class) {
                return Double.valueOf(value.trim());
            }
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(String.format("value[%s] of global property[%s] is not a %s", value, name, type.getSimpleName()));
        }
        throw new IllegalArgumentException(String.format("unsupported type %s of global property[%s]", type.getName(), name));
    }
}
