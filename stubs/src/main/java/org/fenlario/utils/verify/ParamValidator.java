// Stand-in for the host server's parameter validator: checks the @APIParam fields of an object.
package org.fenlario.utils.verify;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.fenlario.header.message.APIParam;

public class ParamValidator {
    /**
     * Throws IllegalArgumentException naming the first field that breaks its @APIParam.
     */
    public static void validate(Object obj) {
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                APIParam at = f.getAnnotation(APIParam.class);
                if (at == null) {
                    continue;
                }
                f.setAccessible(true);
                Object value;
                try {
                    value = f.get(obj);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                validateField(obj, f, at, value);
            }
        }
    }

    private static void validateField(Object obj, Field f, APIParam at, Object value) {
        String name = f.getName();
        String clazz = obj.getClass().getSimpleName();
        if (value == null) {
            if (at.required()) {
                throw new IllegalArgumentException(String.format("field[%s] of %s is mandatory, can not be null", name, clazz));
            }
            return;
        }

        if (value instanceof String) {
            String str = (String) value;
            if (!at.emptyString() && str.trim().isEmpty()) {
                throw new IllegalArgumentException(String.format("field[%s] of %s cannot be an empty string", name, clazz));
            }
            if (at.maxLength() > 0 && str.length() > at.maxLength()) {
                throw new IllegalArgumentException(String.format("field[%s] of %s exceeds the max length of %d chars", name, clazz, at.maxLength()));
            }
        }

        if (at.validValues().length > 0 && !Arrays.asList(at.validValues()).contains(value.toString())) {
            throw new IllegalArgumentException(String.format("valid values of field[%s] of %s are %s, but %s is given",
                    name, clazz, Arrays.toString(at.validValues()), value));
        }

        if (at.nonempty()) {
            boolean empty = (value instanceof Collection && ((Collection<?>) value).isEmpty())
                    || (value instanceof Map && ((Map<?, ?>) value).isEmpty())
                    || (value instanceof String && ((String) value).isEmpty());
            if (empty) {
                throw new IllegalArgumentException(String.format("field[%s] of %s must be a non-empty value", name, clazz));
            }
        }

        if (at.numberRange().length == 2 && value instanceof Number) {
            long v = ((Number) value).longValue();
            long low = at.numberRange()[0];
            long high = at.numberRange()[1];
            if (v < low || v > high) {
                throw new IllegalArgumentException(String.format("field[%s] of %s must be in range of [%s, %s], but %s is given",
                        name, clazz, low, high, value));
            }
        }
    }
}
