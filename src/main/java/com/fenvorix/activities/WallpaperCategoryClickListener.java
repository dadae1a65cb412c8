/*
 * Item click handler for the category grid that delays opening the slide screen: taps wait 400 ms
 * and long presses 1000 ms before the matching runnable starts ActivitySlideImage.
 */
package com.fenvorix.activities;

import android.os.Handler;
import android.view.View;

class WallpaperCategoryClickListener implements ActivityWallpaperByCategory.ItemClickListener {
    final ActivityWallpaperByCategory activity;

    WallpaperCategoryClickListener(ActivityWallpaperByCategory activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Each click posts its own runnable on a handler bound to the calling thread's looper.
        new Handler().postDelayed(new DelayedOpenShortRunnable(this,position), 400);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        new Handler().postDelayed(new DelayedOpenLongRunnable(this, position), 1000);
    }
}
