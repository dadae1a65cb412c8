/*
 * Keeps a static reference to the running Application and forwards analytics calls to the
 * FirebaseAnalytics instance it creates at startup. Both are set in onCreate. Before the platform
 * has created the application, getInstance returns null and the forwarding methods have no
 * analytics object to call.
 */
package com.fenvorix.activities;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The application: hands the screens' analytics calls on to Firebase Analytics.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private FirebaseAnalytics analytics;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);
    }

    public void logEvent(String name, Bundle params) {
        analytics.logEvent(name, params);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        analytics.setAnalyticsCollectionEnabled(enabled);
    }

    public void setMinimumSessionDuration(long milliseconds) {
        analytics.setMinimumSessionDuration(milliseconds);
    }

    public void setSessionTimeoutDuration(long milliseconds) {
        analytics.setSessionTimeoutDuration(milliseconds);
    }
}
