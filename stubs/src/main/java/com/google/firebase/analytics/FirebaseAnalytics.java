// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics. The real library needs an
// initialised FirebaseApp (google-services values) and uploads to Google's measurement hosts, which no run here may
// call: an event is reported to the Android log with the user id it belongs to, as the HiAnalytics stand-in does.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private volatile String userId;

    private FirebaseAnalytics() {
    }

    /** One instance per process, like the library's. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void logEvent(String name, Bundle params) {
        // Only written to the Android log, while Firebase Analytics queues the event and uploads
        // it.
        Log.i("FirebaseAnalytics", name + " user=" + userId + " params=" + params);
    }
}
