/*
 * Runs the wallpaper's GL engine, which drives the shared EnergyArtFreeRenderer continuously. Each
 * engine loads the "energyart" preferences into the renderer when it is constructed. Between
 * onCreate and onDestroy it also listens for preference changes and reloads them. Pause and resume
 * stop and start rendering through the renderer's reference count, and touches are forwarded to
 * the renderer.
 */
package com.al.energyartfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class EnergyArtFreeLiveWallpaper extends GLWallpaperService {
	@Override
	public Engine onCreateEngine() {
		return new MyEngine(getApplicationContext());
	}

	class MyEngine extends GLEngine implements SharedPreferences.OnSharedPreferenceChangeListener {
		private EnergyArtFreeRenderer renderer;
		private SharedPreferences prefs;
		private Context context;
		
		public MyEngine(Context _context) {
			super();
			context = _context;
			prefs = _context.getSharedPreferences("energyart", MODE_PRIVATE);
			// getRenderer returns one instance for the whole process, so every engine shares the
			// same renderer and Scene. Each engine's resume and pause therefore add to and take
			// from the same start/stop counter.
			renderer = EnergyArtFreeRenderer.getRenderer();
			renderer.reloadPreferences(context, prefs);
			setRenderer(renderer);
			setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		}
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			prefs.registerOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			setTouchEventsEnabled(false);
			// The listener is registered in onCreate and removed here, so preference changes reach
			// the renderer only while the engine is alive.
			prefs.unregisterOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onPause() {
			super.onPause();
			if(renderer != null)
				renderer.stopRender();
		}

		@Override
		public void onResume() {
			super.onResume();
			if(renderer != null)
				renderer.startRender();
		}

		@Override
		public void onSharedPreferenceChanged(
				SharedPreferences sharedPreferences, String key) {
			if(renderer != null)
				renderer.reloadPreferences(context, prefs);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			if(renderer != null)
				renderer.onTouch(event);
		}
	}
}
