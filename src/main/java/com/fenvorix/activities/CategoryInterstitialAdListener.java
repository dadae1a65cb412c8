/*
 * Ad callback for the category screen that, whenever a() fires, passes a freshly built default
 * AdRequest to that activity's interstitialAd through its a method.
 */
package com.fenvorix.activities;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class CategoryInterstitialAdListener extends AdListener {
    final ActivityWallpaperByCategory activity;

    CategoryInterstitialAdListener(ActivityWallpaperByCategory activity){
        this.activity = activity;
    }

    @Override
    public void a() {
        this.activity.interstitialAd.a(new AdRequest.Builder().build());
    }
}
