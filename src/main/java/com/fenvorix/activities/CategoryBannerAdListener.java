package com.fenvorix.activities;

import com.google.android.gms.ads.AdListener;

/**
 * Banner listener for the category screen.
 */
class CategoryBannerAdListener extends AdListener {
    final ActivityWallpaperByCategory activity;

    CategoryBannerAdListener(ActivityWallpaperByCategory activity){
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // 8 is GONE, so a failed banner gives up its layout space. AdVisibilityListener uses
        // INVISIBLE instead.
        this.activity.bannerAdView.setVisibility(8);
    }

    @Override
    public void d() {
        this.activity.bannerAdView.setVisibility(0);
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
