/*
 * Walks the launcher path once and prints it: sets up Bienvenida, clicks its enter button, builds
 * ActivityWallpaperByCategory from the intent that click started, waits for the grid's image list
 * and prints its title, item count and each item's id, name and category.
 */
package com.fenvorix.activities;

import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.fenvorix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not one of the tests: starts the app from its launcher with the
 * content stand-in running, taps through as a user would and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Content.start();
        Bienvenida bienvenida = Robolectric.setupActivity(Bienvenida.class);
        Button entrar = bienvenida.findViewById(R.id.entrar);
        System.out.println("Bienvenida: [" + entrar.getText() + "]");
        entrar.performClick();
        // Robolectric records a started activity but does not run it, so the grid is built from
        // that intent.
        ActivityWallpaperByCategory grid = Robolectric.buildActivity(ActivityWallpaperByCategory.class,
                shadowOf(bienvenida).getNextStartedActivity()).setup().get();
        Content.idleUntil(() -> grid.imageArray != null);
        System.out.println(grid.getTitle() + ": " + grid.recyclerView.getAdapter().getItemCount() + " images");
        for (int i = 0; i < grid.imageArray.length; i++) {
            System.out.println("  " + grid.itemId[i] + "  " + grid.imageArray[i] + "  (" + grid.categoryName[i] + ")");
        }
    }
}
