/*
 * Delayed second half of a category refresh, run on the handler that CategoryRefreshListener
 * posted to. It stops the swipe spinner in both branches. With a network it prepares and starts a
 * fresh LoadCategoryTask for the current category; without one it shows the refresh alert toast
 * instead.
 */
package com.fenvorix.activities;

import android.widget.Toast;

import base.app.utils.Constants;
import base.app.utils.NetworkUtils;

import com.fenvorix.R;

class CategoryRefreshRunnable implements Runnable {
    final CategoryRefreshListener refreshListener;

    CategoryRefreshRunnable(CategoryRefreshListener refreshListener){
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(this.refreshListener.activity)) {
            this.refreshListener.activity.swipeRefreshLayout.setRefreshing(false);
            // prepareLoad runs before the task starts; the request URL ends with
            // Constants.categoryId as it stands when this runs, not when the swipe began.
            this.refreshListener.activity.prepareLoad();
            this.refreshListener.activity.new LoadCategoryTask().execute("https://content.example/api/list_by_category.php?cat_id=" + Constants.categoryId);
            return;
        }
        this.refreshListener.activity.swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(this.refreshListener.activity.getApplicationContext(), this.refreshListener.activity.getResources().getString(R.string.refresh_alert), Toast.LENGTH_SHORT).show();
    }
}
