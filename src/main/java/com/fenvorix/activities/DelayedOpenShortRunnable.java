/*
 * Opens ActivitySlideImage for a tapped grid item, with the same four extras as
 * DelayedOpenLongRunnable; only the 400 ms versus 1000 ms delay set in
 * WallpaperCategoryClickListener differs.
 */
package com.fenvorix.activities;

import android.content.Intent;

class DelayedOpenShortRunnable implements Runnable {
    final WallpaperCategoryClickListener listener;
    final int position;

    DelayedOpenShortRunnable(WallpaperCategoryClickListener listener, int i) {
        this.listener = listener;
        this.position = i;
    }

    @Override
    public void run() {
        Intent i = new Intent(this.listener.activity.getApplicationContext(), ActivitySlideImage.class);
        i.putExtra("POSITION_ID", this.position);
        i.putExtra("IMAGE_ARRAY", this.listener.activity.imageArray);
        i.putExtra("IMAGE_CATNAME", this.listener.activity.categoryName);
        i.putExtra("ITEMID", this.listener.activity.itemId);
        this.listener.activity.startActivity(i);
    }
    
}
