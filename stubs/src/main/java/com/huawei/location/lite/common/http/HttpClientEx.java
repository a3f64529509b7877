// Stand-in for Huawei HMS Location lite SDK's com.huawei.location.lite.common.http.HttpClientEx (no registry serves the Huawei SDK): sends a
// BaseRequest as an HTTP POST and reads the JSON answer into an object of the given class, field by field.
package com.huawei.location.lite.common.http;

import com.huawei.location.lite.common.http.exception.OnErrorException;
import com.huawei.location.lite.common.http.exception.OnFailureException;
import com.huawei.location.lite.common.http.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpClientEx {
    public HttpClientEx(boolean option) {
        // the flag's meaning is not visible from the caller; this client has no option to set
    }

    public Submit newSubmit(BaseRequest request) {
        return new Submit(request);
    }

    public static class Submit {
        private final BaseRequest request;

        Submit(BaseRequest request) {
            this.request = request;
        }

        public <T> T execute(Class<T> type) throws OnFailureException, OnErrorException {
            String answer;
            int status;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                for (Map.Entry<String, String> head : request.getHeads().entrySet()) {
                    connection.setRequestProperty(head.getKey(), head.getValue());
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBody().getBytes(StandardCharsets.UTF_8));
                }
                status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                answer = in == null ? "" : read(in);
                connection.disconnect();
            } catch (IOException e) {
                throw new OnFailureException(-1, String.valueOf(e.getMessage()));
            }
            if (status != HttpURLConnection.HTTP_OK) {
                throw new OnErrorException(status, answer);
            }
            try {
                return fill(type, new JSONObject(answer));
            } catch (JSONException | ReflectiveOperationException e) {
                throw new OnErrorException(status, "unreadable answer: " + e.getMessage());
            }
        }

        private static String read(InputStream in) throws IOException {
            try (InputStream input = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = input.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            }
        }

        private static <T> T fill(Class<T> type, JSONObject json) throws ReflectiveOperationException, JSONException {
            T value = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> kind = field.getType();
                if (kind == long.class) {
                    field.setLong(value, json.getLong(field.getName()));
                } else if (kind == int.class) {
                    field.setInt(value, json.getInt(field.getName()));
                } else if (kind == boolean.class) {
                    field.setBoolean(value, json.getBoolean(field.getName()));
                } else if (kind == String.class) {
                    field.set(value, json.getString(field.getName()));
                }
            }
            return value;
        }
    }
}
