/*
 * Robolectric tests of the category grid against the local content server that Content starts,
 * with category 1 holding three images and category 2 holding one. They drive the activity through
 * its package-private fields. They advance the main looper by exact milliseconds to pin the timing
 * of taps, long presses and pull-to-refresh, and use Content.idleUntil where a real download must
 * finish. restoreCategory resets the static Constants.categoryId after each test so it cannot leak
 * into the next one.
 */
package com.fenvorix.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import base.app.utils.Constants;

import com.fenvorix.R;
import com.google.android.gms.ads.AdRequest;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    /**
     * Expected category names and ids for category 1, index-aligned with Content.IMAGES.
     */
    static final String[] AMOR = {"Amor", "Amor", "Amor"}, IDS = {"1", "2", "3"};

    @BeforeClass
    public static void startContent() throws Exception {
        Content.start();
    }

    @After
    public void restoreCategory() {
        Constants.categoryId = "1";
    }

    static ActivityWallpaperByCategory open() {
        return Robolectric.setupActivity(ActivityWallpaperByCategory.class);
    }

    static ActivityWallpaperByCategory loaded() throws Exception {
        ActivityWallpaperByCategory activity = open();
        // imageArray stays null until the first onPostExecute of LoadCategoryTask, so a non-null
        // value marks the load as finished.
        Content.idleUntil(() -> activity.imageArray != null);
        return activity;
    }

    static int shown(ActivityWallpaperByCategory activity) {
        return activity.recyclerView.getAdapter().getItemCount();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void pull(ActivityWallpaperByCategory activity) {
        activity.swipeRefreshLayout.setRefreshing(true);
        // Calls the listener the layout keeps in its mListener field directly, since a real pull
        // needs a drag gesture. setRefreshing(true) first puts the indicator on, as a pull would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(activity.swipeRefreshLayout, "mListener").onRefresh();
    }

    static void touch(View view, int action, long downTime, View over) {
        // Aims at the centre of the target child, which is already in the grid's coordinates
        // because a child's x and y are relative to its parent.
        float x = over.getX() + over.getWidth() / 2f, y = over.getY() + over.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    static void assertOpensViewerAt(int position, ActivityWallpaperByCategory activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySlideImage.class.getName(), intent.getComponent().getClassName());
        assertEquals(position, intent.getIntExtra("POSITION_ID", -1));
        assertArrayEquals(Content.IMAGES, intent.getStringArrayExtra("IMAGE_ARRAY"));
        assertArrayEquals(AMOR, intent.getStringArrayExtra("IMAGE_CATNAME"));
        assertArrayEquals(IDS, intent.getStringArrayExtra("ITEMID"));
    }

    @Test
    public void gridShowsTheCategoryAsListed() throws Exception {
        ActivityWallpaperByCategory activity = loaded();
        assertEquals(3, shown(activity));
        assertArrayEquals(Content.IMAGES, activity.imageArray);
        assertArrayEquals(AMOR, activity.categoryName);
        assertArrayEquals(IDS, activity.itemId);
    }

    @Test
    public void tapOpensTheViewerAfter400msAndLongPressAfterAFurther1000ms() throws Exception {
        ActivityWallpaperByCategory activity = loaded();
        idleFor(100);
        View grid = activity.recyclerView, item = activity.recyclerView.getChildAt(1);
        long down = SystemClock.uptimeMillis();
        touch(grid, MotionEvent.ACTION_DOWN, down, item);
        // A quick down and up must open the viewer at exactly 400 ms, not at 399.
        touch(grid, MotionEvent.ACTION_UP, down, item);
        idleFor(399);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(1);
        assertOpensViewerAt(1, activity);

        down = SystemClock.uptimeMillis();
        touch(grid, MotionEvent.ACTION_DOWN, down, item);
        // Holding for the long-press timeout before lifting makes this a long press. The viewer
        // must then open a further 1000 ms later, not at 999.
        idleFor(ViewConfiguration.getLongPressTimeout());
        touch(grid, MotionEvent.ACTION_UP, down, item);
        idleFor(999);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(1);
        assertOpensViewerAt(1, activity);
    }

    @Test
    public void pullEmptiesTheGridAtOnceAndReloadsItAfter3s() throws Exception {
        ActivityWallpaperByCategory activity = loaded();
        pull(activity);
        // The grid empties before any looper time passes, and the refresh indicator stays on until
        // exactly 3000 ms.
        assertEquals(0, shown(activity));
        idleFor(2999);
        assertTrue(activity.swipeRefreshLayout.isRefreshing());
        idleFor(1);
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
        // The reload is a real download, so the test waits for it rather than for a fixed time.
        Content.idleUntil(() -> shown(activity) > 0);
        assertEquals(3, shown(activity));
    }

    @Test
    public void offlineStartAndPullShowTheRefreshAlertAndLoadNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityWallpaperByCategory activity = open();
        assertEquals(app.getString(R.string.refresh_alert), ShadowToast.getTextOfLatestToast());
        pull(activity);
        idleFor(3000);
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
        // One toast comes from onCreate and one more from the pull.
        assertEquals(2, ShadowToast.shownToastCount());
        // Gives real time for any background download to complete before the last idle, so the
        // null arrays prove nothing was fetched.
        Thread.sleep(300);
        idleFor(0);
        assertNull(activity.imageArray);
        assertEquals(0, shown(activity));
    }

    @Test
    public void bannerFollowsItsLoadAndAClosedInterstitialIsReloaded() {
        ActivityWallpaperByCategory activity = open();
        idleFor(0);
        assertEquals(View.VISIBLE, activity.bannerAdView.getVisibility());
        // Simulates a failed banner load by calling the listener directly. The banner must hide,
        // then show again once a new load completes.
        new CategoryBannerAdListener(activity).onAdFailedToLoad(0);
        assertEquals(View.GONE, activity.bannerAdView.getVisibility());
        activity.bannerAdView.loadAd(new AdRequest.Builder().build());
        idleFor(0);
        assertEquals(View.VISIBLE, activity.bannerAdView.getVisibility());

        // After c(), the test expects b() to stay false until the looper idles and then turn true
        // again, so the closed interstitial has been loaded anew.
        assertTrue(activity.interstitialAd.b());
        activity.interstitialAd.c();
        assertFalse(activity.interstitialAd.b());
        idleFor(0);
        assertTrue(activity.interstitialAd.b());
    }

    @Test
    public void categoryIdIsReadWhenEachLoadStarts() throws Exception {
        Constants.categoryId = "2";
        ActivityWallpaperByCategory activity = loaded();
        // Category 2 serves only mini.jpg, which proves the id set before open() was used.
        assertArrayEquals(new String[] {"mini.jpg"}, activity.imageArray);
        assertArrayEquals(new String[] {"Mini"}, activity.categoryName);
        pull(activity);
        // Changed after the pull but before its 3 s delay ends. The reload reads the id when it
        // starts, asks for category 99, and ends with empty arrays and an empty grid.
        Constants.categoryId = "99";
        idleFor(3000);
        Content.idleUntil(() -> activity.imageArray.length == 0);
        assertEquals(0, shown(activity));
    }
}
