/*
 * Renders the wallpaper through one lazily created instance that owns a single Scene. Each frame
 * clears to black, sets an orthographic projection over -1..1 and lets the Scene draw. It then
 * saves a screenshot if one was requested and sleeps to hold the frame rate near 30 per second.
 * The engine feeds in touch events and preference reloads, which become Scene settings.
 * startRender and stopRender keep a reference count so the Scene starts once and stops only when
 * the last user leaves, and explosions step the Scene through timed states on Timer threads.
 */
package com.al.energyartfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.view.MotionEvent;

import com.al.energyartfree2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class EnergyArtFreeRenderer implements GLSurfaceView.Renderer {
	static private EnergyArtFreeRenderer _renderer;
	private int nRendering = 0;
	private boolean holdTouch = false;
	private boolean bTakeShot, bShotTaken, bHoldTouchRelease = false, bExplodeIsRunning;
	private long limitST, limitDT;
	private int iNumberOfParticles = 0, iAlpha = 0;
	private Scene scene;
	private int threads;
	private int screenWidth = 1;
	private int screenHeight = 1;
	
	private EnergyArtFreeRenderer() {
		scene = new Scene();
	}

	/**
	 * Pointer 0 is placed at (x, y) with CM 1 and FM 1 at once. At 300 ms CM becomes 0 and FM 2.
	 * At 600 ms FM becomes 3 and the running flag clears. At 900 ms FM returns to 0, and each step
	 * runs on its own new Timer.
	 */
	private void doExplosion(float x, float y) {
		scene.setXM(0, x);
		scene.setYM(0, y);
		scene.setCM(1);
		scene.setFM(1);
		bExplodeIsRunning = true;
        Timer t = new Timer();
        t.schedule(new TimerTask() {
        	@Override
        	public void run() {
        		scene.setCM(0);
        		scene.setFM(2);
                Timer t1 = new Timer();
                t1.schedule(new TimerTask() {
                	@Override
                	public void run() {
                		scene.setFM(3);
                		bExplodeIsRunning = false;
                        Timer t2 = new Timer();
                        t2.schedule(new TimerTask() {
                        	@Override
                        	public void run() {
                        		scene.setFM(0);
                        	}
                        }, 300);
                	}
                }, 300);
        	}
        }, 300);
	}

	static public EnergyArtFreeRenderer getRenderer() {
		if(_renderer == null)
			_renderer = new EnergyArtFreeRenderer();
		return _renderer;
	}

	public int getAlpha() {
		return iAlpha;
	}
	
	public boolean getHoldTouch() {
		return holdTouch;
	}

	public int getParticles() {
		return iNumberOfParticles;
	}

	public boolean isExploding() {
		return bExplodeIsRunning;
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		limitST = System.currentTimeMillis();
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The -1..1 range on both axes matches the coordinates onTouch computes, so touch
		// positions land where they are drawn.
		gl.glOrthof(-1, 1, -1, 1, 1, 0);

		scene.render(gl);

		// glReadPixels needs the GL context, so takeScreenshot only raises a flag and the capture
		// happens here on the GL thread, after the scene has drawn.
		if(bTakeShot){
			takeRealScreenshot(gl);
			bTakeShot = false;
		}
		
		limitDT = System.currentTimeMillis()-limitST;
		// The frame is padded to about 34 ms. A 10 ms frame sleeps 24 ms, giving roughly 29 fps,
		// while a frame of 33 ms or more does not sleep at all.
		if(limitDT >= 33) // frame time budget reached
			return;
		else {
			try {
				Thread.sleep(34 - limitDT);
			} catch (InterruptedException e) { }
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		screenWidth = width;
		screenHeight = height;
		gl.glEnable(GL10.GL_BLEND);
		// Blending is enabled here rather than in the empty onSurfaceCreated, so it is reapplied
		// on every surface size change.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_DST_ALPHA);
		gl.glViewport(0, 0, width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl,
			EGLConfig config) {
	}

	public boolean onTouch(MotionEvent event) {
		// Only action indices 0 to 3 are handled, matching the four pointer positions that
		// ACTION_MOVE updates.
		if(event.getActionIndex() < 4) {
			switch(event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// CM follows the pointer count only for one or two fingers: a second finger down
				// gives setCM(2), and a third finger changes nothing.
				if(event.getPointerCount() <= 2)
					scene.setCM(event.getPointerCount());
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				// The count still includes the pointer being lifted, so lifting one of three
				// fingers is ignored.
				if(event.getPointerCount() > 2)
					break;
				if(!holdTouch)				// if this setting is NOT on then particles are released for this touch
					scene.setCM(scene.getCM()-1);
				else						// otherwise get ready to let them all go when you're not touching anything
					bHoldTouchRelease = true;
				break;
			case MotionEvent.ACTION_MOVE:
				bHoldTouchRelease = false;	// we're touching now, don't release
				for(int i = 0; i < 4 && i < event.getPointerCount(); i++) {
					// x maps from 0..width to -1..1, so x=540 on a 1080-wide screen gives 0. y is
					// flipped so that the top edge (y=0) gives 1 and the bottom edge gives -1.
					scene.setXM(i, event.getX(i) / screenWidth * 2.0f - 1.0f);
					scene.setYM(i, 2.0f * (1.0f - (event.getY(i) / screenHeight)) - 1.0f);
				}
				break;
			}
		}
		return true;
	}

	public void reloadPreferences(Context c, SharedPreferences sp) {
		Resources res = c.getResources();
		int nThreads;
		setHoldTouch(sp.getBoolean("pref_keeptouch", false));

		// The default is the processor count, clamped to 1..3, so an 8-core device uses 3.
		nThreads = sp.getInt("pref_threads", Runtime.getRuntime().availableProcessors());
		if(nThreads < 1) nThreads = 1;
		if(nThreads > 3) nThreads = 3;

		int number = sp.getInt("pref_number", res.getInteger(R.integer.number));
		int alpha = sp.getInt("pref_alpha", res.getInteger(R.integer.alpha));
		int power = sp.getInt("pref_power", res.getInteger(R.integer.power));
		boolean bInvertTouchX = sp.getBoolean("pref_curve", false);
		try {
			// A non-numeric preset throws and is caught below, leaving the Scene settings, the
			// thread count and the cached particle and alpha values unchanged. A number outside
			// 0..1 falls back to 0.
			int preset = Integer.parseInt(sp.getString("pref_preset", "0"));
			if(preset < 0 || preset > 1)
				preset = 0;
			scene.setVars(alpha, number, power, preset, bInvertTouchX);

			// A running Scene is restarted only when the thread count changes; otherwise the new
			// count is used at the next startRender.
			if(nThreads != threads && scene.isRendering()) {
				scene.stopRender();
				scene.startRender(nThreads);
			}
			threads = nThreads;

			// The preference counts particles in thousands, so a stored 5 reports 5000.
			iNumberOfParticles = number * 1000;
			iAlpha = alpha;
		} catch(Exception e) { }
	}

	public void setHoldTouch(boolean _bHoldTouch) {
		holdTouch = _bHoldTouch;
		// Turning hold-touch off while a release is pending lets the particles go at once by
		// setting CM to 0.
		if(!holdTouch) { 
			if(bHoldTouchRelease) {
				scene.setCM(0);
				bHoldTouchRelease = false;
			}
		}
	}

	public void startRender() {
		synchronized(this) {
			// nRendering counts startRender calls, and the scene starts only on the first one.
			// Each stopRender takes one off, and the scene stops when the last one leaves.
			if(nRendering == 0) {
				scene.startRender(threads);
			}
			nRendering++;
		}
	}

	public void stopRender() {
		synchronized(this) {
			// The Scene stops only on the call that takes the counter from 1 to 0, and calls made
			// at 0 change nothing.
			if(nRendering == 1) {
				scene.stopRender();
			}
			if(nRendering > 0)
				nRendering--;
		}

	}

	public void takeRealScreenshot(GL10 gl) {
	    final int mWidth = screenWidth;
	    final int mHeight = screenHeight;
	    // Four bytes per pixel, one each for R, G, B and A, as requested from glReadPixels.
	    ByteBuffer buf = ByteBuffer.allocateDirect(mWidth * mHeight * 4);
	    buf.order(ByteOrder.nativeOrder());
	    gl.glReadPixels(0, 0, mWidth, mHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buf);
	    int pixelsBuffer[] = new int[mWidth * mHeight];
	    buf.asIntBuffer().get(pixelsBuffer);
	    buf = null;

	    // swap red and blue channels
	    for (int i = 0; i < pixelsBuffer.length; i++) {
	        // On a little-endian device the RGBA bytes read as an int give 0xAABBGGRR, but Bitmap
	        // expects 0xAARRGGBB. For example, R=0x11, G=0x22, B=0x33, A=0xFF reads as 0xFF332211
	        // and becomes 0xFF112233.
	        int pix = pixelsBuffer[i];
	        int b = pix & 0xff;
	        int r = (pix >> 16) & 0xff;
	        pixelsBuffer[i] = (pix & 0xff00ff00) | (b << 16) | r;
	    }
	    Bitmap bmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
	    // rows are read bottom-up, so write them flipped
	    bmp.setPixels(pixelsBuffer, mWidth * (mHeight - 1), -mWidth, 0, 0, mWidth, mHeight);
	    pixelsBuffer = null;

	    try {
	        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
	        final Date now = new Date();
	        final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "EnergyArtFree");
	        folder.mkdirs();
	        // The name has one-second resolution, so two shots in the same second get the same
	        // file name.
	        final File savedPhoto = new File(folder, sdf.format(now) + ".png");
	        final FileOutputStream mOutputStream = new FileOutputStream(savedPhoto);
	        try {
	            bmp.compress(Bitmap.CompressFormat.PNG, 100, mOutputStream);
	            mOutputStream.flush();
	        } finally {
	            mOutputStream.close();
	        }
			// The flag is set only after the PNG has been fully written and closed; any exception
			// while creating or writing the file leaves it false.
			bShotTaken = true;
	    } catch (Exception e) {
			bShotTaken = false;
	    }
	}

	public void takeScreenshot(Context c) {
		// Only flags change here; the next onDrawFrame does the capture and sets bShotTaken.
		bShotTaken = false;
		bTakeShot = true;
	}
	
	public void triggerExplosion() {
		// Triggers are ignored during the first 600 ms of a running explosion, until doExplosion's
		// second timer clears the flag.
		if(!bExplodeIsRunning)
			doExplosion(0.0f, 0.0f);
	}
}
