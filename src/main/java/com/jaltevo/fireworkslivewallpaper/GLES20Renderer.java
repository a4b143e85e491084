/*
 * Drives a rendering engine through static calls on GL2JNIView and feeds it texture pixels and a
 * colour setting. Each frame is handed to UpdateStarEngine. Each surface size change (unless
 * GL2JNIView.progress is set) starts the engine at the new size. It then uploads four decoded
 * drawables and passes on the "COLORS" value read from the "wallpaperSet" preferences. The public
 * static fields are shared with WallpaperSettings, which writes colors and mode.
 */
package com.jaltevo.fireworkslivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView.Renderer;
import android.util.Log;

import com.jaltevo.fireworkslivewallpaper2.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLES20Renderer implements Renderer {
	/**
	 * Standard logging tag
	 */
	static final String TAG = "GLES20Renderer";
	/**
	 * Listener registered on the shared preferences
	 */
	private SettingsUpdater settingsUpdater_;
	private SharedPreferences preferences_;
	private FloatBuffer triangleVB;

	/**
	 * onSurfaceChanged fills bmp1, bmp3, bmp7 and bmp8 and their pixel arrays, and keeps them so
	 * later size changes skip decoding.
	 */
	Bitmap bmp1, bmp2, bmp3, bmp4, bmp5, bmp6, bmp7, bmp8, bmp9, bmp10;
	int[] pixels1, pixels2, pixels3, pixels4, pixels5, pixels6, pixels7,
			pixels8, pixels9, pixels10;

	/**
	 * Static, so every renderer instance and WallpaperSettings see the same values.
	 */
	public static float tail;
	public static float thick;
	public static int colors;
	public static int mode;
	public static int number;
	/**
	 * Static and overwritten by each constructor, so resources and preferences are read through
	 * the most recently supplied context.
	 */
	static Context m_Context;

	public GLES20Renderer(Context context) {

		m_Context = context;
	}
	/**
	 * Decodes f with the largest power-of-two inSampleSize that keeps both decoded sides at or
	 * above requiredWidth and requiredHeight. Returns null if the file cannot be opened or read.
	 */
	public static Bitmap decodeFile(File f,int requiredWidth,int requiredHeight){


		    try {
		        //decode image size
		        BitmapFactory.Options o = new BitmapFactory.Options();
		        // The first pass reads only the dimensions into outWidth and outHeight; a second
		        // stream is opened because this one has been consumed.
		        o.inJustDecodeBounds = true;
		        try (FileInputStream in = new FileInputStream(f)) {
		            BitmapFactory.decodeStream(in,null,o);
		        }

		        //Find the correct scale value. It should be the power of 2.
		        int scale=1;
		        // Example: a 1000x800 file with 200x200 required halves to 500x400 (scale 2), then
		        // 250x200 (scale 4), then stops because 125 < 200, so the image decodes at 1/4
		        // size.
		        while(o.outWidth/scale/2>=requiredWidth && o.outHeight/scale/2>=requiredHeight)
		            scale*=2;

		        //decode with inSampleSize
		        BitmapFactory.Options o2 = new BitmapFactory.Options();
		        o2.inSampleSize=scale;
		        try (FileInputStream in = new FileInputStream(f)) {
		            return BitmapFactory.decodeStream(in, null, o2);
		        }

		    } catch (IOException e) {}
		    return null;
		}
	
	
	
	public void onDrawFrame(GL10 gl) {
		Log.e("Wallpaper", "Rendering....");
		GL2JNIView.UpdateStarEngine();
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

}

	
	
	/**
	 * GL2JNIView.progress is set by MainActivity before it opens the settings screen and cleared
	 * in its onResume. While it is set, the engine start, texture upload and colour update are all
	 * skipped.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		if (GL2JNIView.progress){
			Log.e("progress","Progress....");
			}
		else{	
		Log.e("omg", "RENDERER TurnOn Before");
		GL2JNIView.TurnOnStarEngine(width, height);
		Log.e("omg", "RENDERER TurnOn");

		// Decoding happens once per renderer instance; the uploads below still run on every size
		// change.
		if (bmp1 == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8;
			Log.e("hmm", "RENDERER tex1\n");
			bmp1 = BitmapFactory.decodeResource(m_Context.getResources(),
					R.drawable.star1);
			// getPixels fills the array row by row with stride equal to the width, so the array
			// holds exactly width*height ARGB ints.
			pixels1 = new int[bmp1.getWidth() * bmp1.getHeight()];
			bmp1.getPixels(pixels1, 0, bmp1.getWidth(), 0, 0, bmp1.getWidth(),
					bmp1.getHeight());

			bmp3 = BitmapFactory.decodeResource(m_Context.getResources(),
					R.drawable.smoke);
			pixels3 = new int[bmp3.getWidth() * bmp3.getHeight()];
			bmp3.getPixels(pixels3, 0, bmp3.getWidth(), 0, 0, bmp3.getWidth(),
					bmp3.getHeight());

			bmp7 = BitmapFactory.decodeResource(m_Context.getResources(),
					R.drawable.test);
			pixels7 = new int[bmp7.getWidth() * bmp7.getHeight()];
			bmp7.getPixels(pixels7, 0, bmp7.getWidth(), 0, 0, bmp7.getWidth(),
					bmp7.getHeight());

			bmp8 = BitmapFactory.decodeResource(m_Context.getResources(),
					R.drawable.shine);
			pixels8 = new int[bmp8.getWidth() * bmp8.getHeight()];
			bmp8.getPixels(pixels8, 0, bmp8.getWidth(), 0, 0, bmp8.getWidth(),
					bmp8.getHeight());

		}

		// Each bitmap is passed with its dimensions and a distinct index (0, 2, 6, 7); these run
		// after TurnOnStarEngine on every size change.
		GL2JNIView.SetupTexture(pixels1, bmp1.getWidth(), bmp1.getHeight(),
				0);
		GL2JNIView.SetupTexture(pixels3, bmp3.getWidth(), bmp3.getHeight(),
				2);
		GL2JNIView.SetupTexture(pixels7, bmp7.getWidth(), bmp7.getHeight(),
				6);
		GL2JNIView.SetupTexture(pixels8, bmp8.getWidth(), bmp8.getHeight(),
				7);

		// Same preference file that WallpaperSettings edits; an unset key yields 0. The local
		// colors hides the static field of the same name.
		SharedPreferences settings = m_Context.getSharedPreferences("wallpaperSet", Context.MODE_PRIVATE);		
		int colors = settings.getInt("COLORS", 0);
		GL2JNIView.JNILWP(true);
		GL2JNIView.JNILWPMODE(colors);
		}
	}
	
	/**
	 * The callback body is empty, so preference changes reach the renderer only through the read
	 * in onSurfaceChanged.
	 */
	private class SettingsUpdater implements OnSharedPreferenceChangeListener {
		/**
		 * Link to the renderer to notify
		 */
		private GLES20Renderer renderer_;

		public SettingsUpdater(GLES20Renderer renderer) {
			this.renderer_ = renderer;
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
				String key) {

		}
	}

	/**
	 * Sets the preferences and registers a listener for changes.
	 * 
	 * @param preferences
	 */
	public void setSharedPreferences(SharedPreferences preferences) {
		// Each call creates and registers a new listener, then invokes it once with a null key so
		// current values would be applied straight away.
		settingsUpdater_ = new SettingsUpdater(this);
		preferences_ = preferences;
		preferences_
				.registerOnSharedPreferenceChangeListener(settingsUpdater_);
		settingsUpdater_.onSharedPreferenceChanged(preferences_, null);

	}

	public void initialize() {
	}
}
