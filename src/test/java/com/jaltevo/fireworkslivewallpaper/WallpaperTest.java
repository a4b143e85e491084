/*
 * Checks the fireworks live wallpaper service and the intents that point the system wallpaper
 * chooser at it. The first test reads private fields by name through ReflectionHelpers, so
 * renaming glView, mRenderer, mEGLContextClientVersion or preferences_ breaks it. The second
 * collects the wallpaper services the package manager resolves and requires each chooser intent
 * raised by the screens to name one of them.
 */
package com.jaltevo.fireworkslivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Test
    public void engineRendersGles20RendererWithWallpaperSetPrefs() {
        Wallpaper service = Robolectric.buildService(Wallpaper.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        // The engine builds its GL view in onCreate. The test requires an EGL context of version 2
        // and a renderer holding the very SharedPreferences object named by SHARED_PREFS_NAME.
        engine.onCreate(engine.getSurfaceHolder());
        Object view = ReflectionHelpers.getField(engine, "glView");
        GLES20Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
        assertEquals(2, (int) ReflectionHelpers.getField(view, "mEGLContextClientVersion"));
        assertSame(service.getSharedPreferences(WallpaperSettings.SHARED_PREFS_NAME, 0),
                ReflectionHelpers.getField(renderer, "preferences_"));
        engine.onDestroy();
    }

    @Test
    public void everySetLiveWallpaperActionNamesADeclaredWallpaperService() throws Exception {
        WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
        Activity[] screens = {
                Robolectric.buildActivity(com.al.energyartfree.MainActivity.class).setup().get(),
                Robolectric.buildActivity(com.almelix.particleflow.MainActivity.class).setup().get(),
                Robolectric.buildActivity(MainActivity.class).setup().get(),
                settings};
        // Only the first three screens are clicked here; the fourth, the settings screen, raises
        // its intent through the SETLWP preference below.
        for (int i = 0; i < 3; i++)
            screens[i].findViewById(com.brasanex.tr.R.id.item6).performClick();
        settings.onPreferenceTreeClick(settings.getPreferenceScreen(), settings.findPreference("SETLWP"));

        Set<ComponentName> declared = new HashSet<>();
        for (ResolveInfo ri : settings.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)) {
            // Each declared service must require BIND_WALLPAPER.
            assertEquals(Manifest.permission.BIND_WALLPAPER, ri.serviceInfo.permission);
            declared.add(new WallpaperInfo(settings, ri).getComponent()); // throws without a descriptor
        }
        for (Activity a : screens) {
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
            ComponentName c = started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
            // Each screen's component must be among the declared services.
            assertTrue(a + " -> " + c, declared.contains(c));
        }
    }
}
