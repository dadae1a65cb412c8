/*
 * Picasso load callback that removes one page's progress bar from the layout once the image load
 * ends, whether it succeeded or failed.
 */
package com.fenvorix.activities;

import android.view.View;
import android.widget.ProgressBar;

class ProgressHideListener implements com.squareup.picasso.Callback {
    final ActivitySlideImage.SlidePagerAdapter adapter;
    /**
     * Each instance hides only the bar it was given, so one listener serves exactly one bar.
     */
    final ProgressBar progressBar;

    ProgressHideListener(ActivitySlideImage.SlidePagerAdapter slidePagerAdapter, ProgressBar progressBar){
        this.adapter = slidePagerAdapter;
        this.progressBar = progressBar;
    }

    /**
     * Both callbacks hide the bar, so it goes away whichever one fires.
     */
    @Override
    public void onError() {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        this.progressBar.setVisibility(View.GONE);
    }
}
