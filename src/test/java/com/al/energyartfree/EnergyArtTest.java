/*
 * Robolectric tests that drive the Energy Art launcher activity, its settings screen and the
 * shared renderer through the "energyart" preferences. Most tests start MainActivity with start(),
 * which sizes the renderer to 100 by 100 by hand, and then call onDrawFrame on the test thread
 * with a mocked GL10. Results are read back through reflection: the renderer's scene, the scene's
 * vertex buffer and the live ProcessorThread workers. Because the renderer is a singleton, stop()
 * halts it after each test.
 */
package com.al.energyartfree;

import static android.view.KeyEvent.KEYCODE_VOLUME_DOWN;
import static android.view.KeyEvent.KEYCODE_VOLUME_UP;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.view.*;
import com.al.energyartfree2.R;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import javax.microedition.khronos.opengles.GL10;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** Energy Art's jobs from the launcher; one class, since the native engine binds to one loader. */
@RunWith(RobolectricTestRunner.class)
public class EnergyArtTest {
    private final EnergyArtFreeRenderer r = EnergyArtFreeRenderer.getRenderer();
    /**
     * A mock, so the renderer's own arithmetic runs while every GL call does nothing.
     */
    private final GL10 gl = Mockito.mock(GL10.class);

    @After
    public void stop() {
        r.stopRender(); // the renderer is a process-wide singleton
    }

    @Test
    public void launcherShowsGlViewAndRunsThreadsWhileResumed() throws Exception {
        // Written before the activity is built, so the engine starts with this thread count; two
        // workers are expected below.
        edit().putInt("pref_threads", 2).commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(glView(a) instanceof GLSurfaceView);
        assertEquals(View.VISIBLE, a.findViewById(R.id.menu).getVisibility());
        assertTrue(scene().isRendering());
        assertEquals(2, workers());
        // Pausing the activity must stop both the scene's rendering and its worker threads.
        c.pause();
        assertFalse(scene().isRendering());
        assertEquals(0, workers());
    }

    @Test
    public void touchHoldsParticlesUntilReleased() {
        View v = glView(start());
        touch(v, ACTION_DOWN);
        touch(v, ACTION_MOVE);
        frames(1);
        // The first frame gives a baseline mean distance from the touch point. Ten more frames
        // while held must bring the particles at least .02 closer on average.
        double d = stat(.5f, .5f)[0];
        frames(10);
        assertTrue(stat(.5f, .5f)[0] < d - .02);
        // getCM reads 1 while a touch holds the particles and 0 once the touch is released.
        assertEquals(1, scene().getCM());
        touch(v, ACTION_UP);
        assertEquals(0, scene().getCM());

        // With keeptouch on, lifting the finger keeps the hold. Turning the preference off drops
        // the hold at once, through the view's change listener.
        edit().putBoolean("pref_keeptouch", true).commit();
        touch(v, ACTION_DOWN);
        touch(v, ACTION_UP);
        assertEquals(1, scene().getCM());
        edit().putBoolean("pref_keeptouch", false).commit();
        assertEquals(0, scene().getCM());
    }

    @Test
    public void volumeKeysRunTheirActions() {
        MainActivity a = start();
        // The default volume-down action takes a screenshot. The PNG is counted only after a frame
        // has been drawn.
        assertTrue(key(a, KEYCODE_VOLUME_DOWN));
        frames(1);
        assertEquals(1, shots());

        // Action "2" toggles hold touch and also stores it in pref_keeptouch. Action "3" only
        // shows a toast. An unknown value such as "x" leaves the key unhandled, so dispatch
        // returns false.
        edit().putString("pref_voldown", "2").commit();
        key(a, KEYCODE_VOLUME_DOWN);
        assertTrue(sp().getBoolean("pref_keeptouch", false) && r.getHoldTouch());
        edit().putString("pref_voldown", "3").commit();
        assertTrue(key(a, KEYCODE_VOLUME_DOWN));
        assertEquals(a.getString(R.string.only_full_version), ShadowToast.getTextOfLatestToast());
        edit().putString("pref_voldown", "x").commit();
        assertFalse(key(a, KEYCODE_VOLUME_DOWN));

        frames(1);
        // The baseline distance from point (0, 0) is taken before volume-up starts its staged run,
        // which is traced frame by frame below.
        double d = stat(0, 0)[0];
        key(a, KEYCODE_VOLUME_UP);
        assertEquals(1, scene().getCM());
        frames(6); // stage 1 gathers to point 0
        assertTrue(stat(0, 0)[0] < d * .7);
        frames(10); // stage 2 lets go and throws outward
        assertEquals(0, scene().getCM());
        d = stat(0, 0)[0];
        frames(4); // the run is over at stage 3
        assertTrue(stat(0, 0)[0] > d);
        // Pressing volume-up again right after a run is refused with the wait toast.
        key(a, KEYCODE_VOLUME_UP);
        assertEquals(a.getString(R.string.explosion_wait), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsMenuItems() {
        MainActivity a = start();
        ShadowActivity s = shadowOf(a);
        s.clickMenuItem(R.id.config);
        assertEquals(SettingsActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
        s.clickMenuItem(R.id.screenshot);
        frames(1);
        assertEquals(1, shots());
        assertEquals("\u622a\u56fe\u6210\u529f", ShadowToast.getTextOfLatestToast());
        s.clickMenuItem(R.id.buy);
        assertEquals("market://details?id=com.al.energyart", s.getNextStartedActivity().getDataString());
        s.clickMenuItem(R.id.track);
        assertEquals(a.getString(R.string.only_limit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsShowStoredChoicesAndReloadRenderer() {
        start();
        // This picks a thread count that differs from the core-count default: 1 on a multi-core
        // host, otherwise 2. A matching summary therefore proves the stored value is read.
        int threads = Runtime.getRuntime().availableProcessors() > 1 ? 1 : 2; // not the core-count default
        edit().putString("pref_preset", "1").putString("pref_edge", "1").putString("pref_volup", "0")
                .putInt("pref_threads", threads).commit();
        SettingsActivity s = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("Worker threads: " + threads, s.findPreference("pref_threads").getSummary());
        // Each listed preference needs some summary. The exact checks that follow show that list
        // summaries display the entry label, such as "Random", rather than the stored value "1".
        for (String k : "threads number alpha power preset edge volup voldown keeptouch curve brightness".split(" "))
            assertNotNull(k, s.findPreference("pref_" + k).getSummary());
        assertEquals("Preset: Random", s.findPreference("pref_preset").getSummary());
        assertEquals("Screen edge: Wrap around", s.findPreference("pref_edge").getSummary());
        assertEquals("Action: Nothing", s.findPreference("pref_volup").getSummary());
        assertEquals("Action: Screenshot", s.findPreference("pref_voldown").getSummary());
        ((android.preference.ListPreference) s.findPreference("pref_voldown")).setValue("2");
        assertEquals("Action: Hold touch on/off", s.findPreference("pref_voldown").getSummary());
        // pref_number counts thousands: a stored 7 yields 7000 particles, picked up by the
        // renderer after the commit.
        edit().putInt("pref_number", 7).commit();
        assertEquals(7000, r.getParticles());
    }

    @Test
    public void brightnessFollowsPreference() {
        MainActivity a = start();
        // With the preference at its default the window is held at full brightness 1. Turning it
        // off restores -1, which is WindowManager's BRIGHTNESS_OVERRIDE_NONE.
        assertEquals(1f, a.getWindow().getAttributes().screenBrightness, 0);
        edit().putBoolean("pref_brightness", false).commit();
        assertEquals(-1f, a.getWindow().getAttributes().screenBrightness, 0);
    }

    @Test
    public void easterEggPlaysAfterDoubleTap() {
        edit().putString("pref_volup", "0").putString("pref_voldown", "0").putInt("installedVersion", 103).commit();
        int[] n = {0};
        // The listener adds up the bytes written to any AudioTrack; 21586 below is the total byte
        // count the egg must write.
        ShadowAudioTrack.addAudioDataListener((t, b, f) -> n[0] += b.length);
        // Not drawn: the egg is armed for only 3 s after onResume.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        // Two downs in a row form the double tap. The sound and the toast are checked only after
        // the options menu opens.
        touch(glView(a), ACTION_DOWN);
        touch(glView(a), ACTION_DOWN);
        a.openOptionsMenu();
        assertEquals(21586, n[0]);
        assertEquals("<3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void engineFollowsPresetCurveAndThreadCount() throws Exception {
        edit().putString("pref_preset", "0").putBoolean("pref_curve", true).putInt("pref_threads", 9).commit();
        View v = glView(start());
        // A request for 9 threads yields 3 workers here.
        assertEquals(3, workers());
        touch(v, ACTION_DOWN);
        touch(v, ACTION_MOVE);
        frames(1);
        assertEquals(.6, stat(0, 0)[0], .03); // ordered: the ring
        frames(5);
        assertTrue(stat(.5f, .5f)[1] < -.001); // smart: a curved path around the touch

        edit().putString("pref_preset", "1").putBoolean("pref_curve", false).putInt("pref_threads", 1).commit();
        // A thread count of 1 leaves no worker threads running.
        assertEquals(0, workers());
        frames(6);
        assertEquals(.77, stat(0, 0)[0], .05); // random: the square
        assertEquals(0, stat(.5f, .5f)[1], .0005);
    }

    private MainActivity start() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        // Robolectric creates no GL surface, so the size is set directly on the renderer.
        r.onSurfaceChanged(gl, 100, 100);
        return a;
    }

    private static SharedPreferences sp() {
        // Mode 0 is MODE_PRIVATE, and this is the same file the views read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("energyart", 0);
    }

    private static SharedPreferences.Editor edit() {
        return sp().edit();
    }

    private static View glView(MainActivity a) {
        return ((ViewGroup) a.findViewById(R.id.content)).getChildAt(0);
    }

    /** Touches the GL view at pixel (75, 25), which is (.5, .5) in the engine. */
    private static void touch(View v, int action) {
        // On the 100 by 100 surface from start(), x maps as 2x/100 − 1 and y as 1 − 2y/100, which
        // turns pixel (75, 25) into (.5, .5).
        v.dispatchTouchEvent(obtain(0, 0, action, 75, 25, 0));
    }

    private static boolean key(MainActivity a, int code) {
        // ACTION_DOWN here is MotionEvent's through the static import; both it and
        // KeyEvent.ACTION_DOWN are 0.
        return a.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, code));
    }

    private void frames(int n) {
        // Each call advances the scene by exactly one step, with no GL thread involved.
        for (int i = 0; i < n; i++) r.onDrawFrame(gl);
    }

    private static int shots() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "EnergyArtFree");
        // File.list returns null when the folder does not exist, so this helper is called only
        // after a shot has been saved.
        return dir.list((d, f) -> f.endsWith(".png")).length;
    }

    private static long workers() throws InterruptedException {
        // The pause gives workers that were just started or stopped time to appear or exit before
        // they are counted.
        Thread.sleep(100);
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof Scene.ProcessorThread).count();
    }

    private static Scene scene() {
        return ReflectionHelpers.getField(EnergyArtFreeRenderer.getRenderer(), "scene");
    }

    /** Mean distance of the particles from (x, y), and mean sideways speed around it (clockwise < 0). */
    private static double[] stat(float x, float y) {
        // Each particle takes four floats. The pair at offsets 2 and 3 is its position, and
        // subtracting the pair at offsets 0 and 1 from it gives the step taken.
        FloatBuffer b = ((ByteBuffer) ReflectionHelpers.getField(scene(), "vertexBuffer")).asFloatBuffer();
        int n = b.capacity() / 4;
        double d = 0, c = 0;
        for (int i = 0; i < 4 * n; i += 4) {
            float ux = b.get(i + 2) - x, uy = b.get(i + 3) - y, h = (float) Math.hypot(ux, uy);
            d += h;
            // The cross product of the offset with the step, divided by the distance, gives the
            // sideways speed. For example, offset (1, 0) with step (0, −.01) gives −.01, which is
            // clockwise.
            c += (ux * (b.get(i + 3) - b.get(i + 1)) - uy * (b.get(i + 2) - b.get(i))) / h;
        }
        return new double[] {d / n, c / n};
    }
}
