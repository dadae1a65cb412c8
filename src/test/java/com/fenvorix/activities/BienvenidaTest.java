package com.fenvorix.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenvorix.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BienvenidaTest {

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
        ActivityWallpaperByCategory grid = Robolectric.buildActivity(ActivityWallpaperByCategory.class, started).setup().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler_view);
        Content.idleUntil(() -> recycler.getAdapter().getItemCount() > 0);
        assertEquals(3, recycler.getAdapter().getItemCount());
    }
}
