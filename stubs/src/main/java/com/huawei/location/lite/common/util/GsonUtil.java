// Stand-in for Huawei HMS Location lite SDK's com.huawei.location.lite.common.util.GsonUtil (no registry serves the Huawei SDK): toJson writes
// an object's own instance fields as a JSON object.
package com.huawei.location.lite.common.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class GsonUtil {
    private static final GsonUtil INSTANCE = new GsonUtil();

    private GsonUtil() {
    }

    public static GsonUtil getInstance() {
        return INSTANCE;
    }

    public String toJson(Object value) {
        JSONObject json = new JSONObject();
        for (Field field : value.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            try {
                field.setAccessible(true);
                json.put(field.getName(), field.get(value));
            } catch (IllegalAccessException | JSONException e) {
                throw new IllegalArgumentException("cannot write field " + field.getName(), e);
            }
        }
        return json.toString();
    }
}
