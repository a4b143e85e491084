/*
 * Creates and destroys EGL window surfaces for GLSurfaceView and keeps retrying creation until it
 * succeeds.
 */
package com.al.energyartfree;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class DefaultWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

	public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display,
			EGLConfig config, Object nativeWindow) {
		EGLSurface result = null;
		// Thrown exceptions and null results are handled the same way: sleep 10 ms and try again.
		// Interrupts are swallowed too, so the call blocks until EGL returns a surface, with no
		// limit on attempts.
		while(result == null) {
			try {
				result = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
			} catch (Throwable e) {
			} finally {
				if(result == null) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
				}
			}
		}
		return result;
	}

	public void destroySurface(EGL10 egl, EGLDisplay display,
			EGLSurface surface) {
		egl.eglDestroySurface(display, surface);
	}

}
