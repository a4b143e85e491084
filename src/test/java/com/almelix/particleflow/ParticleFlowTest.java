/*
 * Checks the Particle Flow launcher: its MainActivity resolves for a launcher intent, holds a
 * ParticlesSurfaceView and a menu, and stores its settings hint as shown. The second test drives
 * the shared EnergyArtFreeRenderer by hand with a mocked GL10. It touches the top right corner and
 * reads the vertex buffer passed to glVertexPointer, to show that the particles gather there, draw
 * nothing while paused, keep their places over a resume, and pick up a particle count written
 * while paused.
 */
package com.almelix.particleflow;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.al.energyartfree.EnergyArtFreeRenderer;
import com.almelix.particleflow2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class ParticleFlowTest {

    @Test
    public void launcherOpensParticleViewWithMenu() {
        // Setting the package limits the query to this app's launcher activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.brasanex.tr");
        MainActivity a = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(a.getPackageManager().queryIntentActivities(launch, 0).toString().contains(MainActivity.class.getName()));
        assertTrue(a.findViewById(R.id.particles_view) instanceof ParticlesSurfaceView);
        assertEquals(View.VISIBLE, a.findViewById(R.id.menu).getVisibility());
        // The default here is true, so the check passes only if the activity has written false.
        assertFalse(a.getSharedPreferences("particleFlowPrefs", 0).getBoolean("ShowSettingsHint", true));
    }

    @Test
    public void touchDrawsParticlesAndPauseStopsThem() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View view = c.get().findViewById(R.id.particles_view);
        EnergyArtFreeRenderer renderer = EnergyArtFreeRenderer.getRenderer();
        GL10 gl = mock(GL10.class);
        // Without a GL thread nothing sizes the scene, so the test sets 100 by 100 itself.
        renderer.onSurfaceChanged(gl, 100, 100);
        // Top right corner: (1, 1) in the scene.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 0, 0));
        for (int i = 0; i < 40; i++) renderer.onDrawFrame(gl);
        // The mean of x + y over all particles must pass .3 once they have been drawn toward (1,
        // 1), where the sum is 2.
        assertTrue("gathered", meanXPlusY(gl) > 0.3f);

        c.pause();
        // Clears the recorded calls so that never() sees only the frame drawn while paused.
        reset(gl);
        renderer.onDrawFrame(gl);
        verify(gl, never()).glDrawArrays(anyInt(), anyInt(), anyInt());
        c.resume();
        renderer.onDrawFrame(gl);
        assertTrue("kept over a resume", meanXPlusY(gl) > 0.3f);

        c.pause();
        c.get().getSharedPreferences("energyart", 0).edit().putInt("pref_number", 2).commit(); // as from item 4
        reset(gl);
        c.resume();
        // A stored 2 yields 2000 particles, and drawing starts again after the resume.
        assertEquals(2000, renderer.getParticles());
        renderer.onDrawFrame(gl);
        verify(gl).glDrawArrays(anyInt(), anyInt(), anyInt());
    }

    private static float meanXPlusY(GL10 gl) {
        ArgumentCaptor<Buffer> vertices = ArgumentCaptor.forClass(Buffer.class);
        // Captures the buffers passed for two-component vertices; getValue takes the last one.
        verify(gl, atLeastOnce()).glVertexPointer(eq(2), anyInt(), anyInt(), vertices.capture());
        FloatBuffer xy = ((ByteBuffer) vertices.getValue()).asFloatBuffer();
        float sum = 0;
        for (int i = 0; i < xy.limit(); i += 4) sum += xy.get(i + 2) + xy.get(i + 3);
        // Four floats per particle means limit/4 particles, so sum * 4 / limit is the mean of x +
        // y per particle.
        return sum * 4 / xy.limit();
    }
}
