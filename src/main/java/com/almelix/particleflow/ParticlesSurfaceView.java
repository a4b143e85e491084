/*
 * A GLSurfaceView that draws with the shared EnergyArtFreeRenderer and keeps it in step with the
 * "energyart" preferences. The constructor loads them once, and between attach and detach each
 * change reloads them into the renderer. Pause and resume stop and start the renderer around the
 * GL thread's own pause and resume, and touches go straight to the renderer.
 */
package com.almelix.particleflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.al.energyartfree.EnergyArtFreeRenderer;

/**
 * Shows the Energy Art particles with the "energyart" preferences, set up as its MainActivity
 * sets up its GL view, and follows their changes while it is attached.
 */
public class ParticlesSurfaceView extends GLSurfaceView implements SharedPreferences.OnSharedPreferenceChangeListener {
	private final EnergyArtFreeRenderer renderer;
	private final SharedPreferences preferences;

	public ParticlesSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Eight bits each for red, green, blue and alpha, with no depth or stencil buffer; the
		// holder format on the next line matches this RGBA layout.
		setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		getHolder().setFormat(PixelFormat.RGBA_8888);
		renderer = EnergyArtFreeRenderer.getRenderer();
		setRenderer(renderer);
		preferences = context.getApplicationContext().getSharedPreferences("energyart", Context.MODE_PRIVATE);
		renderer.reloadPreferences(context, preferences);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The listener is registered only while attached and removed in onDetachedFromWindow, so a
		// detached view gets no reloads.
		preferences.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		preferences.unregisterOnSharedPreferenceChangeListener(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		renderer.reloadPreferences(getContext(), sharedPreferences);
	}

	@Override
	public void onPause() {
		// The renderer stops before the GL thread pauses; onResume reverses the order and starts
		// it only after the thread has resumed.
		renderer.stopRender();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		renderer.startRender();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return renderer.onTouch(event);
	}
}
