/*
 * Drives the floating menu of the three launcher screens in SCREENS, each cast to
 * FloatBaseActivity. It covers the six items fanning out and folding, the music item and its
 * AudioTrack across pause and resume, and the settings, background, wallpaper, screenshot and
 * share items. It also checks that the capture display is released on pause. Every test starts
 * screens through start, which passes the isShowMenu extra. Taps go through click, which advances
 * the main looper so delayed work has run before the assertions.
 */
package com.gc.materialdesign.views;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.VirtualDisplay;
import android.media.AudioTrack;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.gc.materialdesign.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {
    static final Class<?>[] SCREENS = {com.al.energyartfree.MainActivity.class,
            com.almelix.particleflow.MainActivity.class, com.jaltevo.fireworkslivewallpaper.MainActivity.class};
    /**
     * Order matters: the fan-out check expects the item at index i to sit at offset
     * 600·sin(πi/10).
     */
    static final int[] ITEMS = {R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6};

    @SuppressWarnings("unchecked")
    private static ActivityController<FloatBaseActivity> start(int screen, boolean showMenu) {
        Intent it = new Intent().putExtra("isShowMenu", showMenu);
        return Robolectric.buildActivity((Class<FloatBaseActivity>) SCREENS[screen], it).setup();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Advances the paused main looper's clock by 600 ms and runs each task due by then, so
        // work the click posts with a delay of up to 600 ms has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void menuFansOutAndFoldsOnEachScreen() {
        for (int s = 0; s < 3; s++) {
            assertEquals(View.GONE, start(s, false).get().findViewById(R.id.menu).getVisibility());
            FloatBaseActivity a = start(s, true).get();
            // Each pass opens the menu and checks all six items. It then folds the menu either by
            // tapping the menu again or by tapping item5, and expects every item GONE afterwards.
            for (int tap : new int[]{R.id.menu, R.id.item5}) {
                click(a, R.id.menu);
                for (int i = 0; i < 6; i++) {
                    View item = a.findViewById(ITEMS[i]);
                    assertEquals(View.VISIBLE, item.getVisibility());
                    // Both sides are truncated to int: i = 0 gives 0, i = 1 gives 600 · 0.309 =
                    // 185, i = 3 gives 485 and i = 5 gives 600. The message names the screen and
                    // the item.
                    assertEquals(s + " " + i, (int) (600 * Math.sin(Math.PI * i / 10)), (int) item.getTranslationY());
                }
                click(a, tap);
                for (int id : ITEMS) assertEquals(View.GONE, a.findViewById(id).getVisibility());
            }
        }
    }

    @Test
    public void musicPlaysWhileInFrontAndItemFlipsStateMusicAndIcon() {
        MusicReceiver.music = null; // process-wide: drop one that an earlier test started
        ActivityController<FloatBaseActivity> c = start(1, true);
        FloatBaseActivity a = c.get();
        // Keeps the track started on resume, so the later checks can tell whether resume reuses it
        // or builds another.
        AudioTrack track = MusicReceiver.music;
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        c.pause(); // Home
        assertEquals(AudioTrack.PLAYSTATE_PAUSED, track.getPlayState());
        c.resume();
        assertSame(track, MusicReceiver.music);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        click(a, R.id.menu);
        click(a, R.id.item1);
        // item1 turns the stored music setting off, and after the next pause and resume no track
        // exists.
        assertFalse(SPUtils.getMusicIsOpen(a));
        c.pause();
        c.resume();
        assertNull(MusicReceiver.music);
        click(a, R.id.menu);
        // With music off, the item shows the start selector; once music is turned back on, it
        // shows the parse selector.
        assertEquals(R.drawable.f_btn_music_start_selector,
                shadowOf(a.findViewById(R.id.item1).getBackground()).getCreatedFromResId());
        click(a, R.id.item1);
        assertTrue(SPUtils.getMusicIsOpen(a));
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, MusicReceiver.music.getPlayState());
        click(a, R.id.menu);
        assertEquals(R.drawable.f_btn_music_parse_selector,
                shadowOf(a.findViewById(R.id.item1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void itemsFourToSixOnEachScreen() throws Exception {
        String ea = "com.al.energyartfree.", fw = "com.jaltevo.fireworkslivewallpaper.";
        String[] settings = {ea + "SettingsActivity", ea + "SettingsActivity", fw + "WallpaperSettings"};
        String[] wallpapers = {ea + "EnergyArtFreeLiveWallpaper", ea + "EnergyArtFreeLiveWallpaper", fw + "Wallpaper"};
        for (int s = 0; s < 3; s++) {
            FloatBaseActivity a = start(s, true).get();
            click(a, R.id.menu);
            click(a, R.id.item4);
            assertEquals(settings[s], shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            click(a, R.id.menu);
            click(a, R.id.item5);
            // item5 leaves the menu background a ColorDrawable of colour 0.
            assertEquals(0, ((ColorDrawable) a.findViewById(R.id.menu).getBackground()).getColor());
            click(a, R.id.menu);
            click(a, R.id.item6);
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
            ComponentName wallpaper = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
            assertEquals(wallpapers[s], a.getPackageManager().getServiceInfo(wallpaper, 0).name);
        }
    }

    @Test
    public void screenshotAsksConsentAndSharesPicture() throws Exception {
        FloatBaseActivity a = start(0, true).get();
        for (int item : new int[]{R.id.item2, R.id.item3}) {
            click(a, R.id.menu);
            click(a, item);
            // Both items ask for screen-capture consent with request code 1001; only item3 sets
            // isShare.
            assertEquals(item == R.id.item3, a.isShare);
            assertEquals(1001, shadowOf(a).getNextStartedActivityForResult().requestCode);
        }
        // A granted result whose display has sent no frame within the wait: the capture gives up.
        MediaProjection projection = mock(MediaProjection.class);
        a.mMediaProjectionManager = mock(MediaProjectionManager.class);
        when(a.mMediaProjectionManager.getMediaProjection(anyInt(), any())).thenReturn(projection);
        a.onActivityResult(1001, Activity.RESULT_OK, new Intent());
        // Sleeps on the real clock, which the looper idle calls do not advance; the idle that
        // follows runs whatever was posted to the main thread meanwhile.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        verify(projection).stop();
        // The host gives no frame; the rest runs as the handler does.
        File picture = a.saveBitmapToSD(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertEquals(Environment.getExternalStorageDirectory(), picture.getParentFile());
        assertTrue(picture.length() > 0);
        a.shareMsg("t", "t", "x", picture);
        // The started activity wraps the send intent in EXTRA_INTENT, as a chooser does. The
        // stream URI is checked against the app's file-provider authority and its external path.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.brasanex.tr.fileprovider/external/" + picture.getName(), uri.toString());
    }

    @Test
    public void pauseReleasesCaptureDisplay() {
        ActivityController<FloatBaseActivity> c = start(2, true);
        FloatBaseActivity a = c.get();
        VirtualDisplay display = mock(VirtualDisplay.class);
        a.mVirtualDisplay = display;
        // Pausing must release a display set on the field and then null the field.
        c.pause();
        verify(display).release();
        assertNull(a.mVirtualDisplay);
    }
}
