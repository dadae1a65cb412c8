/*
 * Opens ActivitySlideImage for a long-pressed grid item, passing the position plus the activity's
 * image array, category name and item id as extras.
 */
package com.fenvorix.activities;

import android.content.Intent;

 class DelayedOpenLongRunnable implements Runnable {
    final WallpaperCategoryClickListener listener;
    final int position;

     DelayedOpenLongRunnable(WallpaperCategoryClickListener listener, int i) {
        this.listener = listener;
        this.position = i;
    }

    @Override
    public void run() {
        Intent i = new Intent(this.listener.activity.getApplicationContext(), ActivitySlideImage.class);
        i.putExtra("POSITION_ID", this.position);
        // These extras are read from the activity when run() executes, after the delay, not at the
        // moment the item was pressed.
        i.putExtra("IMAGE_ARRAY", this.listener.activity.imageArray);
        i.putExtra("IMAGE_CATNAME", this.listener.activity.categoryName);
        i.putExtra("ITEMID", this.listener.activity.itemId);
        this.listener.activity.startActivity(i);
    }
}
