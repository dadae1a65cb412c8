/*
 * Pull-to-refresh handler for the category screen: it empties the activity's four lists, tells the
 * activity, then schedules CategoryRefreshRunnable to run three seconds later.
 */
package com.fenvorix.activities;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivityWallpaperByCategory activity;

    CategoryRefreshListener(ActivityWallpaperByCategory activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.itemList.clear();
        this.activity.idList.clear();
        this.activity.imageList.clear();
        this.activity.nameList.clear();
        this.activity.onListsCleared();
        // new Handler() binds to the calling thread's looper, and SwipeRefreshLayout calls
        // onRefresh on the UI thread, so the runnable runs there after 3000 ms.
        new Handler().postDelayed(new CategoryRefreshRunnable(this), 3000);
    }
}
