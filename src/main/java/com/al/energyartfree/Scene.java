/*
 * Java side of a particle system computed in the native "fastmath" library. setVars sizes two
 * direct buffers for the particle count (capped at 15000) and initializes the native core. render
 * draws the buffers as GL lines, filling them first on the GL thread when one thread is requested;
 * with 2 or 3 threads, ProcessorThread workers fill them. startRender and stopRender toggle the
 * rendering flag that render and the worker loops both check.
 */
package com.al.energyartfree;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

public class Scene {
	static {
		// Runs once per class load, so the library is loaded before init and every other native
		// method is called.
		System.loadLibrary("fastmath");
		init();
	}

	public static native void init();

	private int numberOfParicles = 0;
	private boolean coreInited;
	private int width;
	private int height;

	private ByteBuffer vertexBuffer;
	private ByteBuffer colorBuffer;

	private int nThreads = 0;

	public native void    ssetYM        (int type, float value);
	public native void    ssetXM        (int type, float value);
	public native void    ssetCM        (int type);
	public native void    ssetFM        (int type);
	public native void    ssetAlpha    (float alpha);
	public native void    ssetSpeed    (float speed);
	public native int    sgetCM();

	// Variables for rendering.
	private ProcessorThread[] procThreads;
	private boolean rendering = false;

	public Scene() {}

	/**
	 * Allocates 16 bytes per particle for vertices (2 floats × 4 bytes × 2) and 32 for colors (4
	 * floats × 4 bytes × 2); 15000 particles give 240000 and 480000 bytes. Native byte order lets
	 * GL read the floats directly. Zero particles keeps the old buffers.
	 */
	private void loadBuffers() {
		if (numberOfParicles != 0) {
			vertexBuffer = ByteBuffer.allocateDirect(numberOfParicles * 2 * 4 * 2);
			colorBuffer = ByteBuffer.allocateDirect(numberOfParicles * 4 * 4 * 2);
			vertexBuffer.order(ByteOrder.nativeOrder());
			colorBuffer.order(ByteOrder.nativeOrder());
		}
	}

	public int getCM() {
		return sgetCM();
	}
	public native void initCore(float energy, int maxParicles, float speed, int rnd, boolean smart);
	public boolean isRendering() {
		return rendering;
	}
	public native void processParticles(ByteBuffer verticesBuffer, ByteBuffer colorsBuffer, int offset, int percent);
	public void render(GL10 gl) {
		if (coreInited && rendering) {
			if (nThreads == 1)
				processParticles(vertexBuffer, colorBuffer, 0, numberOfParicles);

			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
			gl.glDrawArrays(GL10.GL_LINES, 0, numberOfParicles);
		}
	}

	public void setCM(int type) {
		ssetCM(type);
	}

	public void setFM(int type) {
		ssetFM(type);
	}

	/**
	 * iMaxParticles is in thousands and capped at 15000. Energy is iEnergy/100, and speed is
	 * 10^(iSpeed/50): iSpeed 0 gives 1, 50 gives 10, 100 gives 100.
	 */
	public void setVars(int iEnergy, int iMaxParticles, int iSpeed, int rnd, boolean smart) {
		synchronized (this) {
			final int particles = iMaxParticles * 1000;

			if (particles > 15000) {
				numberOfParicles = 15000;
			} else {
				numberOfParicles = particles;
			}
			loadBuffers();
			final float   energy   = iEnergy / 100.0f;
			final float   exp      = iSpeed / 50.0f;
			final float   speed    = (float) Math.pow(10.0, exp);
			initCore(energy, numberOfParicles, speed, rnd, smart);
			coreInited = true;
		}
	}
	public void setXM(int type, float value) {
		ssetXM(type, value);
	}
	public void setYM(int type, float value) {
		ssetYM(type, value);
	}
	/**
	 * Does nothing if already rendering. Workers start only for 2 or 3 threads; with 1, render
	 * processes every particle itself on the GL thread.
	 */
	public void startRender(final int _nThreads) {
		if (rendering)
			return;

		rendering = true;
		nThreads = _nThreads;

		if (nThreads > 1 && nThreads <= 3) {
			procThreads = new ProcessorThread[nThreads];
			// Each thread gets a contiguous range of q particles, and the last one also takes the
			// remainder. For example, 10000 particles over 3 threads gives 0–3333, 3333–6666 and
			// 6666–10000.
			int q = numberOfParicles / nThreads;

			for (int i=0; i < nThreads; ++i) {
				procThreads[i] = new ProcessorThread(i*q, i == nThreads - 1 ? numberOfParicles : (i + 1)*q);
				procThreads[i].start();
			}
		}
	}
	/**
	 * Clears the flag and signals each worker without joining it, so a worker may finish its
	 * current pass after this returns.
	 */
	public void stopRender() {
		if (!rendering)
			return;

		rendering = false;

		if (procThreads != null) {
			for (int i=0; i < procThreads.length; ++i)
				procThreads[i].Stop();

			procThreads = null;
		}
	}
	/**
	 * Repeatedly processes particles from index from up to to, paced to about one pass per 36 ms.
	 * A 10 ms pass sleeps 26 ms, while a pass of 35 ms or more runs straight into the next. The
	 * loop ends when rendering is cleared or Stop is called.
	 */
	class ProcessorThread extends Thread {
		private int from;
		private int to;
		private boolean stop;

		ProcessorThread(int _from, int _to) {
			from = _from;
			to = _to;
			stop = false;
		}
		public void Stop() {
			stop = true;
		}
		@Override
		public void run() {
			while (rendering && !stop) {
				long now, elapsed;
				now = System.currentTimeMillis();

				processParticles(vertexBuffer, colorBuffer, from, to);
				elapsed = System.currentTimeMillis() - now;

				if (elapsed < 35) {
					try {
						sleep(36 - elapsed);
					} catch (InterruptedException e) {}
				}
			}
		}
	}
}
