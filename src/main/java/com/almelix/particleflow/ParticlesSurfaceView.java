package com.almelix.particleflow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.al.energyartfree.EnergyArtFreeRenderer;

/**
 * Shows the Energy Art particles with the "energyart" preferences, set up as its MainActivity
 * sets up its GL view.
 */
public class ParticlesSurfaceView extends GLSurfaceView {
	private final EnergyArtFreeRenderer renderer;

	public ParticlesSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		getHolder().setFormat(PixelFormat.RGBA_8888);
		renderer = EnergyArtFreeRenderer.getRenderer();
		setRenderer(renderer);
	}

	@Override
	public void onPause() {
		renderer.stopRender();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		renderer.reloadPreferences(getContext(), getContext().getApplicationContext().getSharedPreferences("energyart", 0));
		renderer.startRender();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return renderer.onTouch(event);
	}
}
