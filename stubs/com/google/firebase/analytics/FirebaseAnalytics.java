// Stand-in for Firebase Analytics (not served by Maven Central): it records the calls the app makes
// and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    final List<String> events = new ArrayList<>();
    boolean analyticsCollectionEnabled;
    long minimumSessionDuration;
    long sessionTimeoutDuration;

    public static FirebaseAnalytics getInstance(Context context) {
        // Each call builds a new instance; Firebase returns one shared instance.
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        events.add(name);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        analyticsCollectionEnabled = enabled;
    }

    public void setMinimumSessionDuration(long milliseconds) {
        minimumSessionDuration = milliseconds;
    }

    public void setSessionTimeoutDuration(long milliseconds) {
        sessionTimeoutDuration = milliseconds;
    }
}
