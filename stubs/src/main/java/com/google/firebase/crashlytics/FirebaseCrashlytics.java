// Stand-in for Firebase Crashlytics' com.google.firebase.crashlytics.FirebaseCrashlytics. The real library needs an
// initialised FirebaseApp and sends its reports to Google's hosts, which no run here may call: the breadcrumb log,
// custom keys and user id are kept in memory and go to the Android log, and a recorded exception is logged there
// with its stack trace and the keys set so far.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private final Map<String, String> keys = new LinkedHashMap<>();
    private volatile String userId;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }

    public void log(String message) {
        // Writes only to the Android log and keeps nothing, while Crashlytics keeps the message to
        // attach to the next crash report.
        Log.d(TAG, message);
    }

    public void recordException(Throwable throwable) {
        synchronized (keys) {
            // Only logged here, while Crashlytics saves a non-fatal report and sends it later.
            Log.e(TAG, "non-fatal user=" + userId + " keys=" + keys, throwable);
        }
    }

    public void setCustomKey(String key, String value) {
        put(key, value);
    }

    public void setCustomKey(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void setCustomKey(String key, double value) {
        put(key, String.valueOf(value));
    }

    public void setCustomKey(String key, float value) {
        put(key, String.valueOf(value));
    }

    public void setCustomKey(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    private void put(String key, String value) {
        synchronized (keys) {
            keys.put(key, value);
        }
    }
}
