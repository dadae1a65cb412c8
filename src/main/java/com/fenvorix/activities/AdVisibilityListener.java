/*
 * Ad callback that shows or hides the slide activity's banner view: a load failure hides it, d()
 * makes it visible, and the other overridden callbacks do nothing.
 */
package com.fenvorix.activities;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdVisibilityListener extends AdListener {
    final ActivitySlideImage activity;

    AdVisibilityListener(ActivitySlideImage activity){
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The banner keeps its layout space after a failure.
        this.activity.adView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void d() {
        this.activity.adView.setVisibility(View.VISIBLE);
    }

    /**
     * These overrides are empty, so those callbacks leave the banner as it is.
     */
    @Override
    public void e() {
    }

    @Override
    public void a() {
    }

    @Override
    public void c() {
    }
}
