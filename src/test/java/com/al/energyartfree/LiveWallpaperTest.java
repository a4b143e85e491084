/*
 * Runs the Energy Art wallpaper service under Robolectric. A first engine must load the particle
 * count from the "energyart" preferences, render while visible, take touches, and reload when a
 * preference changes. A second engine, standing in for the picker's preview, shares the same
 * renderer, and the scene keeps rendering until neither engine is visible.
 */
package com.al.energyartfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

    @Test
    public void wallpaperLoadsPrefsRendersWhileShownTakesTouchesAndReloads() {
        EnergyArtFreeLiveWallpaper service = Robolectric.buildService(EnergyArtFreeLiveWallpaper.class).create().get();
        SharedPreferences prefs = service.getSharedPreferences("energyart", 0);
        prefs.edit().putInt("pref_number", 3).commit();
        WallpaperService.Engine engine = service.onCreateEngine();
        EnergyArtFreeRenderer renderer = EnergyArtFreeRenderer.getRenderer();
        Scene scene = ReflectionHelpers.getField(renderer, "scene");
        // A stored 3 has become 3000 particles by the time the first engine has been created.
        assertEquals(3000, renderer.getParticles());

        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        assertTrue(scene.isRendering());
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(1, scene.getCM());
        prefs.edit().putInt("pref_number", 4).commit();
        // The main looper is idled so that anything the commit posted has run before the reload is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4000, renderer.getParticles());
        WallpaperService.Engine preview = service.onCreateEngine(); // the picker's preview beside it
        preview.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);
        // Hiding the first engine leaves rendering on while the preview is still visible.
        assertTrue(scene.isRendering());
        preview.onVisibilityChanged(false);
        assertFalse(scene.isRendering());
        engine.onDestroy();
    }
}
