package com.fenvorix.activities;

import android.support.v4.view.ViewPager;

/**
 * Keeps the favourite action's title on the page now shown.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ActivitySlideImage activity;

    PageChangeListener(ActivitySlideImage activity){
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.updateFavoriteMenuItem();
    }
}
