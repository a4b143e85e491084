package com.al.energyartfree;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A wallpaper whose engine drives a GLSurfaceView on the engine's own surface holder. The view
 * registers itself on that holder, so surface creation, change and destruction reach it.
 */
public abstract class GLWallpaperService extends WallpaperService {

	public class GLEngine extends Engine {
		private final WallpaperGLSurfaceView glView = new WallpaperGLSurfaceView();

		public GLEngine() {
			glView.setEGLConfigChooser(new BaseConfigChooser.SimpleEGLConfigChooser(false));
			glView.setEGLWindowSurfaceFactory(new DefaultWindowSurfaceFactory());
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Touches go on to subclasses' onTouchEvent; onDestroy turns them off.
			setTouchEventsEnabled(true);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible)
				onResume();
			else
				onPause();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			glView.onDestroy();
		}

		public void setEGLContextClientVersion(int version) {
			glView.setEGLContextClientVersion(version);
		}

		public void setRenderer(GLSurfaceView.Renderer renderer) {
			glView.setRenderer(renderer);
		}

		public void setRenderMode(int renderMode) {
			glView.setRenderMode(renderMode);
		}

		public void onPause() {
			glView.onPause();
		}

		public void onResume() {
			glView.onResume();
		}

		class WallpaperGLSurfaceView extends GLSurfaceView {
			WallpaperGLSurfaceView() {
				super(GLWallpaperService.this);
			}

			@Override
			public SurfaceHolder getHolder() {
				return getSurfaceHolder();
			}

			void onDestroy() {
				onDetachedFromWindow();
			}
		}
	}
}
