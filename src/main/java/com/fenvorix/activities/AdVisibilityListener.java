package com.fenvorix.activities;

import com.google.android.gms.ads.AdListener;

/**
 * Shows or hides the slide screen's banner according to the load result.
 */
class AdVisibilityListener extends AdListener {
    final ActivitySlideImage activity;

    AdVisibilityListener(ActivitySlideImage activity){
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // 4 is INVISIBLE, so the banner keeps its layout space after a failure.
        this.activity.adView.setVisibility(4);
    }

    @Override
    public void d() {
        // 0 is VISIBLE.
        this.activity.adView.setVisibility(0);
    }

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
