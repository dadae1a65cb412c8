/*
 * Ad callback for the category screen's banner: a load failure removes the view from the layout,
 * d() makes it visible, and the remaining callbacks are left empty.
 */
package com.fenvorix.activities;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class CategoryBannerAdListener extends AdListener {
    final ActivityWallpaperByCategory activity;

    CategoryBannerAdListener(ActivityWallpaperByCategory activity){
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A failed banner gives up its layout space. AdVisibilityListener uses
        // INVISIBLE instead.
        this.activity.bannerAdView.setVisibility(View.GONE);
    }

    @Override
    public void d() {
        // Visibility is set back here, so a banner removed by an earlier failure shows again once
        // d() is called.
        this.activity.bannerAdView.setVisibility(View.VISIBLE);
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
