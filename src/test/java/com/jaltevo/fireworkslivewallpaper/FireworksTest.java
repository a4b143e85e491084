/*
 * Checks the fireworks launcher screen, its settings screen and GLES20Renderer. The screen's
 * content holds the GL view under the floating menu and keeps the display on. The settings item
 * raises the static GL2JNIView.progress flag until resume, and onSurfaceChanged loads textures
 * only while that flag is down. Because the flag is static it carries between tests, so the
 * renderer test sets it explicitly.
 */
package com.jaltevo.fireworkslivewallpaper;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.jaltevo.fireworkslivewallpaper2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class FireworksTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void screenShowsGlViewUnderMenuKeptOn() {
        // The launcher query uses the test application's package, which differs from the package
        // of the R class imported here.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.brasanex.tr");
        MainActivity a = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(a.getPackageManager().queryIntentActivities(launch, 0).toString().contains(MainActivity.class.getName()));
        ViewGroup content = a.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof GL2JNIView);
        // The menu sits two levels below content, and content must hold exactly two children with
        // the GL view first.
        assertSame(content, a.findViewById(R.id.menu).getParent().getParent());
        assertEquals(2, content.getChildCount());
        assertNotEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void settingsItemRaisesFlagUntilResume() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.menu).performClick();
        c.get().findViewById(R.id.item4).performClick();
        assertTrue(GL2JNIView.progress);
        assertEquals(WallpaperSettings.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        c.pause().resume();
        assertFalse(GL2JNIView.progress);
    }

    @Test
    public void settingsPickParticlesAndOpenChooser() {
        WallpaperSettings s = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
        // COLORS is preset to 2, so the dialog's checked row can be told apart from a default.
        s.getSharedPreferences("wallpaperSet", 0).edit().putInt("COLORS", 2).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 opens a single-choice dialog of three entries with the stored value checked, and
        // choosing entry 1 stores 1. Row 1 starts the live-wallpaper chooser aimed at Wallpaper.
        s.getListView().performItemClick(null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        assertEquals(3, list.getCount());
        assertEquals(2, list.getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(1);
        assertEquals(1, s.getSharedPreferences("wallpaperSet", 0).getInt("COLORS", 0));
        s.getListView().performItemClick(null, 1, 1);
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(s, Wallpaper.class), chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void surfaceChangeStartsEngineUnlessFlagUp() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        GL10 gl = mock(GL10.class);
        GLES20Renderer up = new GLES20Renderer(a), down = new GLES20Renderer(a);
        GL2JNIView.progress = true;
        // With the flag up, bmp1 must stay null; with it down, four bitmaps are loaded and checked
        // against their drawable ids in order.
        up.onSurfaceChanged(gl, 320, 480);
        assertNull(up.bmp1);
        GL2JNIView.progress = false;
        down.onSurfaceChanged(gl, 320, 480);
        Bitmap[] uploaded = {down.bmp1, down.bmp3, down.bmp7, down.bmp8};
        int[] pictures = {R.drawable.star1, R.drawable.smoke, R.drawable.test, R.drawable.shine};
        for (int i = 0; i < 4; i++) assertEquals(pictures[i], shadowOf(uploaded[i]).getCreatedFromResId());
    }

    @Test
    public void decodeFileStepsDownByPowersOfTwo() throws Exception {
        File f = tmp.newFile("p.png");
        ImageIO.write(new BufferedImage(100, 60, BufferedImage.TYPE_INT_ARGB), "png", f);
        // A 100×60 image asked for at least 25×15 comes back 25 wide, a quarter. Asked for 26
        // wide, a quarter is too small, so it is only halved, to 50×30. A missing file gives null.
        assertEquals(25, GLES20Renderer.decodeFile(f, 25, 15).getWidth());
        assertEquals(30, GLES20Renderer.decodeFile(f, 26, 15).getHeight());
        assertNull(GLES20Renderer.decodeFile(new File(tmp.getRoot(), "none.png"), 1, 1));
    }
}
