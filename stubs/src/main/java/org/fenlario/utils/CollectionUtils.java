// Stand-in for the host server's collection helpers.
package org.fenlario.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.utils.function.ForEachFunction;
import org.fenlario.utils.function.Function;
import org.fenlario.utils.logging.CLogger;

public class CollectionUtils {
    private static final CLogger logger = Utils.getLogger(CollectionUtils.class);

    /**
     * Maps every element; null results are left out.
     */
    public static <K, V> List<K> transformToList(Collection<V> from, Function<K, V> func) {
        List<K> ret = new ArrayList<>();
        if (from == null) {
            return ret;
        }
        for (V v : from) {
            K k = func.call(v);
            if (k != null) {
                ret.add(k);
            }
        }
        return ret;
    }

    /**
     * Returns the first non-null result of func.
     */
    public static <K, V> K find(Collection<V> from, Function<K, V> func) {
        if (from == null) {
            return null;
        }
        for (V v : from) {
            K k = func.call(v);
            if (k != null) {
                return k;
            }
        }
        return null;
    }

    /**
     * Runs func on every element; an exception of one call is logged and the loop goes on.
     */
    public static <T> void safeForEach(Collection<T> c, ForEachFunction<T> func) {
        if (c == null) {
            return;
        }
        for (T t : c) {
            try {
                func.run(t);
            } catch (Throwable e) {
                logger.warn(String.format("unhandled exception happened when calling %s", func.getClass().getName()), e);
            }
        }
    }
}
