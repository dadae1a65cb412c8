// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): a full-screen ad under the
// names the app calls. Every load succeeds on the main looper after the call returns; showing a
// loaded ad uses it up, and its closing is reported to the listener as a().
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is dropped; the SDK keeps it and refuses to load without it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The request is not read and no ad is fetched.
     */
    public void loadAd(AdRequest adRequest) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.d();
                }
            }
        });
    }

    /** loadAd. */
    public void a(AdRequest adRequest) {
        loadAd(adRequest);
    }

    /** setAdListener. */
    public void a(AdListener adListener) {
        this.adListener = adListener;
    }

    /** isLoaded. */
    public boolean b() {
        return loaded;
    }

    /** show: only a loaded ad shows, and it closes at once. */
    public void c() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.a();
                }
            }
        });
    }
}
