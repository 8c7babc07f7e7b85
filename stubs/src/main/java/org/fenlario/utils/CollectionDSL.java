// Stand-in for the host server's collection builders.
package org.fenlario.utils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionDSL {
    public static <K, V> Map.Entry<K, V> e(K k, V v) {
        return new AbstractMap.SimpleEntry<>(k, v);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> map(Map.Entry<K, V>... entries) {
        Map<K, V> ret = new HashMap<>();
        for (Map.Entry<K, V> e : entries) {
            ret.put(e.getKey(), e.getValue());
        }
        return ret;
    }

    @SafeVarargs
    public static <T> List<T> list(T... values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
