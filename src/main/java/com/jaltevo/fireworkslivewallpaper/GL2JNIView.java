package com.jaltevo.fireworkslivewallpaper;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The fireworks GL view: a GLES 2 context rendered by GLES20Renderer, whose frames the native
 * star engine draws.
 */
public class GL2JNIView extends GLSurfaceView {
	static {
		System.loadLibrary("gl2jni");
	}

	/**
	 * Set while the settings screen is open, so a surface change then skips the engine setup.
	 */
	public static boolean progress = false;

	public GL2JNIView(Context context, MainActivity activity) {
		super(context);
		setEGLContextClientVersion(2);
		setRenderer(new GLES20Renderer(context));
	}

	public static native void UpdateStarEngine();

	public static native void TurnOnStarEngine(int width, int height);

	public static native void SetupTexture(int[] pixels, int width, int height, int slot);

	public static native void JNILWP(boolean lwp);

	public static native void JNILWPMODE(int mode);
}
