/*
 * Picks an EGL framebuffer configuration for a GLSurfaceView. The base chooser asks EGL twice:
 * first for how many configs match the attribute list, then for the configs themselves. It passes
 * that array to a subclass's selection method and throws if nothing matches or nothing is chosen.
 * ComponentSizeChooser builds the attribute list from six channel sizes. Among configs with enough
 * depth and stencil bits, it keeps the one whose RGBA sizes are nearest the targets.
 * SimpleEGLConfigChooser fixes the targets at 8-bit colour, no alpha and an optional 16-bit depth
 * buffer.
 */
package com.al.energyartfree;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

abstract class BaseConfigChooser implements GLSurfaceView.EGLConfigChooser {
	public BaseConfigChooser(int[] configSpec) {
		mConfigSpec = configSpec;
	}
	
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int[] num_config = new int[1];
		// A null array with size 0 asks EGL only for the number of matches, which it writes into
		// num_config[0].
		egl.eglChooseConfig(display, mConfigSpec, null, 0,
				num_config);

		int numConfigs = num_config[0];

		// With zero matches the array would be empty and the subclass could only return null, so
		// failing here gives the clearer message.
		if (numConfigs <= 0) {
			throw new IllegalArgumentException(
					"No configs match configSpec");
		}

		EGLConfig[] configs = new EGLConfig[numConfigs];
		// This second query fills the array with up to numConfigs matching configs.
		egl.eglChooseConfig(display, mConfigSpec, configs, numConfigs,
				num_config);
		EGLConfig config = chooseConfig(egl, display, configs);
		if (config == null) {
			throw new IllegalArgumentException("No config chosen");
		}
		return config;
	}

	/**
	 * Subclasses may return null, and the public chooseConfig turns that into an
	 * IllegalArgumentException.
	 */
	abstract EGLConfig chooseConfig(EGL10 egl,
			EGLDisplay display, EGLConfig[] configs);

	protected int[] mConfigSpec;
	
	public static class ComponentSizeChooser extends BaseConfigChooser {
		public ComponentSizeChooser(int redSize, int greenSize, int blueSize,
				int alphaSize, int depthSize, int stencilSize) {
			// EGL reads this as key/value pairs ending at EGL_NONE, and it treats each size as a
			// minimum, so the later scoring still has to rank the matches.
			super(new int[] {
					EGL10.EGL_RED_SIZE, redSize,
					EGL10.EGL_GREEN_SIZE, greenSize,
					EGL10.EGL_BLUE_SIZE, blueSize,
					EGL10.EGL_ALPHA_SIZE, alphaSize,
					EGL10.EGL_DEPTH_SIZE, depthSize,
					EGL10.EGL_STENCIL_SIZE, stencilSize,
					EGL10.EGL_NONE });
			mRedSize = redSize;
			mGreenSize = greenSize;
			mBlueSize = blueSize;
			mAlphaSize = alphaSize;
			mDepthSize = depthSize;
			mStencilSize = stencilSize;
		}

		@Override
		public EGLConfig chooseConfig(EGL10 egl,
				EGLDisplay display, EGLConfig[] configs) {
			EGLConfig closestConfig = null;
			// 1000 is above any realistic sum of four channel differences, so the first qualifying
			// config is always taken. Because the comparison is strict, ties keep the earlier one.
			// For targets 8/8/8/0, a config of 8/8/8/8 scores 8 and one of 5/6/5/0 scores 3+2+3=8,
			// so whichever came first wins.
			int closestDistance = 1000;
			for(EGLConfig config : configs) {
				int d = findConfigAttrib(egl, display, config,
						EGL10.EGL_DEPTH_SIZE, 0);
				int s = findConfigAttrib(egl, display, config,
						EGL10.EGL_STENCIL_SIZE, 0);
				// Depth and stencil are hard minimums and are never scored; only colour and alpha
				// sizes add to the distance.
				if((d >= mDepthSize) && (s >= mStencilSize)) {
					int r = findConfigAttrib(egl, display, config,
							EGL10.EGL_RED_SIZE, 0);
					int g = findConfigAttrib(egl, display, config,
							EGL10.EGL_GREEN_SIZE, 0);
					int b = findConfigAttrib(egl, display, config,
							EGL10.EGL_BLUE_SIZE, 0);
					int a = findConfigAttrib(egl, display, config,
							EGL10.EGL_ALPHA_SIZE, 0);
					int distance = Math.abs(r - mRedSize)
							+ Math.abs(g - mGreenSize)
							+ Math.abs(b - mBlueSize)
							+ Math.abs(a - mAlphaSize);
					if (distance < closestDistance) {
						closestDistance = distance;
						closestConfig = config;
					}
				}
			}
			return closestConfig;
		}

		private int findConfigAttrib(EGL10 egl,
				EGLDisplay display,
				EGLConfig config, int attribute, int defaultValue) {

			// mValue is one scratch array reused by every query, so each result is read out before
			// the next call overwrites it. A failed query returns defaultValue 0, which fails the
			// depth check whenever a nonzero depth is required.
			if (egl.eglGetConfigAttrib(display, config, attribute, mValue)) {
				return mValue[0];
			}
			return defaultValue;
		}

		private int[] mValue = new int[1];
		// Subclasses can adjust these values:
		protected int mRedSize;
		protected int mGreenSize;
		protected int mBlueSize;
		protected int mAlphaSize;
		protected int mDepthSize;
		protected int mStencilSize;
	}

	public static class SimpleEGLConfigChooser extends ComponentSizeChooser {
		public SimpleEGLConfigChooser(boolean withDepthBuffer) {
			// Without a depth buffer the minimum is 0, so every config passes the d >= 0 test.
			super(8, 8, 8, 0, withDepthBuffer ? 16 : 0, 0);
			// Target 8 bits per color channel.
			mRedSize = 8;
			mGreenSize = 8;
			mBlueSize = 8;
		}
	}
}
