/*
 * Gesture listener for the category RecyclerView that turns a long press into an item long-click.
 * It finds the child view under the touch point and reports that view with its adapter position to
 * the item click listener.
 */
package com.fenvorix.activities;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class RecyclerLongPressDetector extends GestureDetector.SimpleOnGestureListener{
    final ActivityWallpaperByCategory.GestureCallbacks callbacks;
    final ActivityWallpaperByCategory.ItemClickListener listener;
    final RecyclerView recyclerView;
    final ActivityWallpaperByCategory activity;

    RecyclerLongPressDetector(ActivityWallpaperByCategory.GestureCallbacks gestureCallbacks, ActivityWallpaperByCategory activityWallpaperByCategory, RecyclerView recyclerView, ActivityWallpaperByCategory.ItemClickListener itemClickListener){
        this.callbacks = gestureCallbacks;
        this.activity = activityWallpaperByCategory;
        this.recyclerView = recyclerView;
        this.listener = itemClickListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true marks the single tap as handled, which makes GestureDetector.onTouchEvent
        // return true for that up event.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View childView = this.recyclerView.findChildViewUnder(e.getX(), e.getY());
        // A press over empty space finds no child and is ignored, as is any press when no listener
        // was supplied.
        if (childView != null && this.listener != null) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a view not
            // bound to an adapter position, and that value is passed on unchanged.
            this.listener.onItemLongClick(childView, this.recyclerView.getChildAdapterPosition(childView));
        }
    }
}
