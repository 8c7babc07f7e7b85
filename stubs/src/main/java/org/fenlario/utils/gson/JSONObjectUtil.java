// Stand-in for the host server's JSON helper (gson).
package org.fenlario.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JSONObjectUtil {
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static String toJsonString(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T toObject(String content, Class<T> clazz) {
        return gson.fromJson(content, clazz);
    }
}
