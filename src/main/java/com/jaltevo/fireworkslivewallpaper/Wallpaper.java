/*
 * Gives each engine its own GLES20Renderer, set up with the wallpaper settings' preferences and
 * initialized before the engine asks for GLES 2.
 */
package com.jaltevo.fireworkslivewallpaper;

import com.al.energyartfree.GLWallpaperService;

/**
 * The fireworks live wallpaper: GLES20Renderer in a GLES 2 context, reading "wallpaperSet".
 */
public class Wallpaper extends GLWallpaperService {
	@Override
	public Engine onCreateEngine() {
		return new FireworksEngine();
	}

	class FireworksEngine extends GLEngine {
		FireworksEngine() {
			GLES20Renderer renderer = new GLES20Renderer(Wallpaper.this);
			renderer.setSharedPreferences(getSharedPreferences(WallpaperSettings.SHARED_PREFS_NAME, MODE_PRIVATE));
			renderer.initialize();
			// GLSurfaceView needs the client version set before setRenderer, which starts the GL
			// thread.
			setEGLContextClientVersion(2);
			setRenderer(renderer);
		}
	}
}
