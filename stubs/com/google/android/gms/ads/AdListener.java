// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): the callbacks that the app
// overrides, under the names it calls them by. Nothing is shown or fetched.
package com.google.android.gms.ads;

public class AdListener {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad was opened. */
    public void c() {
    }

    /** The ad was loaded. */
    public void d() {
    }

    /** The ad was clicked. */
    public void e() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
