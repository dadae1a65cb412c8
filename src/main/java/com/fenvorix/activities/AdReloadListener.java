/*
 * Ad callback tied to an ActivitySlideImage: when a() fires, it hands a newly built default
 * AdRequest to that activity's interstitialAd through its a method.
 */
package com.fenvorix.activities;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class AdReloadListener extends AdListener {
    final ActivitySlideImage activity;

    AdReloadListener(ActivitySlideImage activity){
        this.activity = activity;
    }

    @Override
    public void a() {
        this.activity.interstitialAd.a(new AdRequest.Builder().build());
    }
}
