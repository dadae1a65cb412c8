/*
 * Robolectric tests that follow the app's screens: launcher to grid, back to the exit screen and
 * its two choices, and the wallpaper screen online and offline. Grid and wallpaper downloads reach
 * the local content server started before the tests, so those tests wait with Content.idleUntil.
 * The rest only idle the main looper.
 */
package com.fenvorix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.fenvorix.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @BeforeClass
    public static void startContent() throws Exception {
        Content.start();
    }

    @Test
    public void buttonOpensTheCategoryGrid() throws Exception {
        Bienvenida bienvenida = Robolectric.setupActivity(Bienvenida.class);
        bienvenida.findViewById(R.id.entrar).performClick();
        Intent started = shadowOf(bienvenida).getNextStartedActivity();
        assertEquals(ActivityWallpaperByCategory.class.getName(), started.getComponent().getClassName());
        // Starts the grid from the very intent the launcher fired, so the test covers what the
        // button actually sends.
        ActivityWallpaperByCategory grid = Robolectric.buildActivity(ActivityWallpaperByCategory.class, started).setup().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler_view);
        Content.idleUntil(() -> recycler.getAdapter().getItemCount() > 0);
        // Three items, from category 1, the default Constants.categoryId.
        assertEquals(3, recycler.getAdapter().getItemCount());
    }

    @Test
    public void backShowsTheInterstitialAndOpensTheExitScreen() {
        ActivityWallpaperByCategory grid = Robolectric.setupActivity(ActivityWallpaperByCategory.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.interstitialAd.b());
        // Back must call c() when b() is true and open Anuncio. After idling, b() is expected to
        // be true again.
        grid.onBackPressed();
        assertFalse(grid.interstitialAd.b());
        assertEquals(Anuncio.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.interstitialAd.b());
    }

    static Anuncio choose(int button) {
        Anuncio anuncio = Robolectric.setupActivity(Anuncio.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Lets the click's finish or start take effect before the caller inspects the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return anuncio;
    }

    @Test
    public void exitScreenLeavesToANewLauncherTaskOrReturnsToTheGrid() {
        Anuncio anuncio = choose(DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(anuncio).getNextStartedActivity();
        assertEquals(Bienvenida.class.getName(), started.getComponent().getClassName());
        // Exactly these two flags, so leaving clears the old task and starts the launcher afresh.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertTrue(anuncio.isFinishing());

        anuncio = choose(DialogInterface.BUTTON_NEGATIVE);
        // The negative choice starts nothing and only finishes Anuncio.
        assertNull(shadowOf(anuncio).getNextStartedActivity());
        assertTrue(anuncio.isFinishing());
    }

    static ActivitySetAsWallpaper wallpaperScreen() {
        // Position 1 selects amor2.jpg with the title Amor. The third entry, from another
        // category, confirms that only the indexed entry is used.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySetAsWallpaper.class)
                .putExtra("WALLPAPER_IMAGE_URL", new String[] {"amor1.jpg", "amor2.jpg", "mini.jpg"})
                .putExtra("WALLPAPER_IMAGE_CATEGORY", new String[] {"Amor", "Amor", "Mini"})
                .putExtra("POSITION_ID", 1);
        ActivitySetAsWallpaper activity = Robolectric.buildActivity(ActivitySetAsWallpaper.class, intent).setup().get();
        // The click starts the download at once, and callers wait for its toast.
        activity.findViewById(R.id.establecer).performClick();
        return activity;
    }

    static Bitmap wallpaper() {
        // The bitmap the shadow WallpaperManager recorded for the system wallpaper, or null when
        // nothing was set.
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void buttonSetsTheServedImageAtThePositionAsWallpaper() throws Exception {
        ActivitySetAsWallpaper activity = wallpaperScreen();
        assertEquals("Amor", activity.getSupportActionBar().getTitle());
        Content.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(activity.getString(R.string.fondo_establecido), ShadowToast.getTextOfLatestToast());
        // amor2.jpg was written 500 wide and 400 high, so these sizes show that the indexed image
        // arrived and was set.
        assertEquals(500, wallpaper().getWidth());
        assertEquals(400, wallpaper().getHeight());
    }

    @Test
    public void offlineTheButtonSetsNothing() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        wallpaperScreen();
        // Offline, the click shows network_error and starts no task, so no bitmap is recorded.
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertNull(wallpaper());
    }
}
