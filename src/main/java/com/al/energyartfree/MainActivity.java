/*
 * Hosts a full-screen GLSurfaceView that draws with EnergyArtFreeRenderer, passes every touch to
 * the renderer and maps volume keys to renderer actions stored in the "energyart" shared
 * preferences. onCreate loads the preferences into the renderer, seeds key defaults on first run
 * and then listens for changes, which reload the renderer and reapply the brightness override.
 * onResume and onPause pair the wake lock with the renderer's start and stop. A row of six buttons
 * opens and closes with animation from a menu button, and the eegg field links touch, key, menu
 * and timer callbacks.
 */
package com.al.energyartfree;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gc.materialdesign.views.FloatBaseActivity;
import com.tuoniu.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FloatBaseActivity implements View.OnTouchListener, SharedPreferences.OnSharedPreferenceChangeListener {
	private GLSurfaceView glView;
	private EnergyArtFreeRenderer renderer;
	private PowerManager.WakeLock wakeLock;
	private SharedPreferences preferences;
	private boolean disablePreferencesUpdate = false;
	private boolean bExplodeIsRunning;
	private int iExplodeClickCount;
	private long lExplodeStartTime;
	private Button mItemButton1;
	private Button mItemButton2;
	private Button mItemButton3;
	private Button mItemButton4;
	private Button mItemButton5;
	private Button mItemButton6;

	/**
	 * Writes the volume-key defaults ("4" for up, "1" for down) only when no installedVersion is
	 * stored (-1). It records the current versionCode whenever the stored value is below 103, so
	 * later launches skip the block. A stored -1 gets both; a stored 50 gets only the version. If
	 * the package lookup fails, nothing is written.
	 */
	private void firstBoot() {
		final String 	packageName = getPackageName();
		final int    	notFirstBootVersion = 103;
		int          	installedVersion = 0;
		int				appVersion = 0;

		installedVersion = preferences.getInt("installedVersion", -1);

		try {
			appVersion = getPackageManager().getPackageInfo(packageName, 0).versionCode;
			if (installedVersion < notFirstBootVersion) {
				SharedPreferences.Editor editor = preferences.edit();

				if (installedVersion == -1) {
					editor.putString("pref_volup", "4");
					editor.putString("pref_voldown", "1");
				}

				editor.putInt   ("installedVersion", appVersion);
				editor.commit();
			}
		} catch (PackageManager.NameNotFoundException nnfe) {
			// nop
		}
	}
	/**
	 * Shared state, written from UI callbacks and Timer threads. It starts at 0, and any key
	 * press, menu selection, pause, later tap gap or the timer started in onResume sets it to 1.
	 * It becomes 25 only from 0 on a double tap, which arms eegg_play for the next options-menu
	 * preparation.
	 */
	int eegg = 0;
	/**
	 * Seven-entry table XORed into the asset bytes by eegg_play, cycling by index mod 7.
	 */
	static final byte eegg_map[] = {10,14,77,105,6,6,102};

	/**
	 * Reads the "EMY" asset into a 21666-byte buffer and transforms each byte. It subtracts the
	 * index, flips all bits of odd-indexed bytes, and XORs with eegg_map. It then streams bytes 80
	 * to 21665 (80 + 21586 = 21666) as 8 kHz mono 8-bit PCM and shows a toast. I/O errors are
	 * ignored.
	 */
	private void eegg_play() {
		try {
			byte buffer[] = new byte[21666];
			InputStream in = getAssets().open("EMY");
			in.read(buffer);
			in.close();
			for (int i=0; i < 21666; ++i) {
				buffer[i] -= i;
				buffer[i] ^= (i&1)*255;
				buffer[i] ^= eegg_map[i%7];
			}
			AudioTrack atrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_8BIT, 21586, AudioTrack.MODE_STREAM);
			atrack.write(buffer, 80, 21586);
			atrack.play();
			Toast.makeText(this, "<3", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {}
	}
	/**
	 * True on API 10 and below, or on API 14 and above when the device has a hardware menu key;
	 * API 11 to 13 always gives false. onCreate hides the title bar only when this is true.
	 */
	private boolean hasMenu() {
		int currentapiVersion = Build.VERSION.SDK_INT;
		return currentapiVersion <= Build.VERSION_CODES.GINGERBREAD_MR1 || (currentapiVersion > Build.VERSION_CODES.HONEYCOMB_MR2 &&
			ViewConfiguration.get(this).hasPermanentMenuKey());
	}
	/**
	 * Set for 5 seconds after a volume-key explosion, and cleared from a Timer thread. Within that
	 * window a further press shows a wait toast instead, but only if the renderer reports no
	 * explosion running.
	 */
	boolean slowDownExplosion = false;

	/**
	 * On key-down of a volume key, runs the action number stored for that key: 1 screenshot, 2
	 * toggle hold-touch, 3 toast, 4 explosion. Other keys and every non-down event go to super. A
	 * stored value that is not a number, such as "x", throws in parseInt and returns false.
	 * Numbers outside 1 to 4 return true with no action.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean res = true;

		int action = event.getAction();
		if (action == KeyEvent.ACTION_DOWN) {
			String prefName = "";
			int actionType = 0;
			int button = event.getKeyCode();

			switch (button) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				prefName = "pref_volup";
				actionType = 4;
				break;

			case KeyEvent.KEYCODE_VOLUME_DOWN:
				prefName = "pref_voldown";
				actionType = 1;
				break;

			default:
				return super.dispatchKeyEvent(event);
			}
			eegg = 1;

			if (prefName.length() == 0)
				prefName = "pref_voldown";

			// When the key has never been configured, the action number set in the switch above is
			// the fallback.
			String value = preferences.getString(prefName, String.valueOf(actionType));

			try {
				int action2 = Integer.parseInt(value);

				switch (action2) {
				case 1:		// screenshot
					renderer.takeScreenshot(this);
					break;
				case 2:		// toggle hold touch
					// The flag must be set before the commit and cleared after it, so
					// onSharedPreferenceChanged skips a full renderer reload; the renderer is
					// updated directly on the next lines.
					disablePreferencesUpdate = true;
					boolean touch = !renderer.getHoldTouch();
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("pref_keeptouch", touch);
					editor.commit();
					renderer.setHoldTouch(touch);
					disablePreferencesUpdate = false;
					res = true;
					break;
				case 3:
					Toast.makeText(this, getString(R.string.only_full_version), Toast.LENGTH_SHORT).show();
					res = true;
					break;
				case 4:
					if (!slowDownExplosion) {	
						renderer.triggerExplosion();
						slowDownExplosion = true;
						new Timer().schedule(new TimerTask() {
							@Override
							public void run() {
								slowDownExplosion = false;
							}
						}, 5000);
						res = true;
					}
					else {
						try {
							if (!renderer.isExploding())
								Toast.makeText(this, getString(com.brasanex.tr.R.string.explosion_wait), Toast.LENGTH_SHORT).show();
						} catch (Exception e) {}
					}
					break;
				}
			} catch (Exception e) {
				res = false;
			}
		} else
			res = super.dispatchKeyEvent(event);

		return res;
	}
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The GL view and renderer exist before preferences are loaded into the renderer. The
		// listener is registered only after firstBoot, so its commit does not call
		// onSharedPreferenceChanged.
		super.onCreate(savedInstanceState);

		if (hasMenu())
			requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		glView = new GLSurfaceView(this);

		// RGBA with 8 bits per channel and no depth or stencil buffer, matching the RGBA_8888
		// surface format set next.
		glView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		glView.getHolder().setFormat(PixelFormat.RGBA_8888);

		renderer = EnergyArtFreeRenderer.getRenderer();
		glView.setRenderer(renderer);

		setContentView(com.al.energyartfree2.R.layout.activity_main_lizhi4);
		final LinearLayout ll = (LinearLayout) findViewById(com.al.energyartfree2.R.id.content);

		ll.addView(glView);

		glView.setOnTouchListener(this);

		// Acquired in onResume and released in onPause, it keeps the screen on while the activity
		// is in front.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "gravity");

		preferences = getApplicationContext().getSharedPreferences("energyart", MODE_PRIVATE);
		renderer.reloadPreferences(this, preferences);
		firstBoot();
		preferences.registerOnSharedPreferenceChangeListener(this);
		lExplodeStartTime = 0;
		updatePreferences();
		initView();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(com.al.energyartfree2.R.layout.mainmenu, menu);
		return true;
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		preferences.unregisterOnSharedPreferenceChangeListener(this);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		eegg = 1;
		final int iSettings = com.al.energyartfree2.R.id.config;
		final int iTrack = com.al.energyartfree2.R.id.track;
		final int iScreenshot = com.al.energyartfree2.R.id.screenshot;
		final int iBuy = com.al.energyartfree2.R.id.buy;
		boolean ret = true;

		if (item.getItemId() == iSettings) {
			startActivity(new Intent(this, SettingsActivity.class));
		} else if (item.getItemId() == iScreenshot) {
			renderer.takeScreenshot(this);
			// Confirms the screenshot with a short toast whatever takeScreenshot did.
			Toast.makeText(this, "\u622a\u56fe\u6210\u529f", Toast.LENGTH_SHORT).show();
		} else if (item.getItemId() == iBuy) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.al.energyart")));
			} catch (ActivityNotFoundException e) { }	// no app store on this device
		} else if (item.getItemId() == iTrack) {
			Toast.makeText(this, getString(com.al.energyartfree2.R.string.only_limit), Toast.LENGTH_SHORT).show();
		} else
			ret = super.onOptionsItemSelected(item);

		return ret;
	}
	@Override
	public void onPause() {
		super.onPause();
		eegg = 1;
		renderer.stopRender();
		glView.onPause();
		Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
		wakeLock.release();
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Plays only when eegg is still 25, that is, within 3 seconds of the arming double tap and
		// with no later touch.
		if (eegg == 25) {
			eegg_play();
			eegg = 1;
		}
		return true;
	}
	@Override
	public void onResume() {
		super.onResume();
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		glView.onResume();
		wakeLock.acquire();
		renderer.startRender();
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				eegg = 1;
			}
		}, 3000);
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		// Ignored while dispatchKeyEvent writes its own change; otherwise reloads all preferences
		// into the renderer and reapplies brightness.
		if (!disablePreferencesUpdate) {
			if (renderer != null)
				renderer.reloadPreferences(this, sharedPreferences);

			updatePreferences();
		}
	}
	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
		if (eegg == 25 && event.getAction() == MotionEvent.ACTION_DOWN)
			eegg = 1;

		if (event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			final long now = System.currentTimeMillis();

			if (now - lExplodeStartTime > 400) {
				iExplodeClickCount = 0;

				// A zero start time means this is the first tap since onCreate. A gap after an
				// earlier tap sets eegg to 1, so only the first double tap can arm it.
				if (lExplodeStartTime != 0) {
					eegg = 1;
				}
			}

			lExplodeStartTime = System.currentTimeMillis();
			++iExplodeClickCount;

			if (iExplodeClickCount == 2) {
				if (!bExplodeIsRunning) {
					if (eegg == 0) {
						// Arms eegg only when both volume keys are set to action "0", which
						// dispatchKeyEvent treats as no action.
						boolean eggsLooksYummy = (
							preferences.getString("pref_volup", "").equals("0") &&
							preferences.getString("pref_voldown", "").equals("0")
						);

						if (eggsLooksYummy) {
							eegg = 25;

							new Timer().schedule(new TimerTask() {
								@Override
								public void run() {
									eegg = 1;
								}
							}, 3000);
						} else
							eegg = 1;
					}

					// Once set, later double taps skip the eegg check entirely.
					bExplodeIsRunning = true;
				}

				iExplodeClickCount = 0;
			}
		}

		renderer.onTouch(event);
		return true;
	}

    /**
     * pref_brightness defaults to true, which forces full window brightness; false hands
     * brightness back to the system setting.
     */
    void updatePreferences() {
        WindowManager.LayoutParams layout = getWindow().getAttributes();

        if (preferences.getBoolean("pref_brightness", true)) {
            layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        } else {
            layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        }

        getWindow().setAttributes(layout);
    }
	/**
	 * Binds the six item buttons and the menu button. The menu button, the mIsShowMenu and
	 * mIsMenuOpen flags, isRecode, isShare and the helper methods used here are inherited from
	 * FloatBaseActivity, since none are declared in this class.
	 */
	private void initView() {
    	mItemButton1 = (Button) findViewById(com.al.energyartfree2.R.id.item1);
    	mItemButton2 = (Button) findViewById(com.al.energyartfree2.R.id.item2);
    	mItemButton3 = (Button) findViewById(com.al.energyartfree2.R.id.item3);
    	mItemButton4 = (Button) findViewById(com.al.energyartfree2.R.id.item4);
    	mItemButton5 = (Button) findViewById(com.al.energyartfree2.R.id.item5) ;
    	mItemButton6 = (Button) findViewById(com.al.energyartfree2.R.id.item6);

    	mMenuButton = (Button) findViewById(com.al.energyartfree2.R.id.menu);
    	
    	if (!mIsShowMenu) {
    		mMenuButton.setVisibility(View.GONE);
    	}
    	
		mMenuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mMenuButton.setBackgroundResource(com.al.energyartfree2.R.drawable.f_btn_menu_selector);
				initMusicButton(mItemButton1);
				onClickMenu();
			}
		});
		
		// Each item click first calls onClickMenu, which closes the open menu; item 1 then sends a
		// broadcast with action "music".
		mItemButton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickMenu();

				//music
				Intent intent = new Intent("music");   
				sendBroadcast(intent); 
			}
		});
		
		// Item 2 saves the current image without sharing; item 3 sets isShare true before the same
		// call.
		mItemButton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickMenu();
				
				isRecode = true;
				isShare = false;
				
				GetandSaveCurrentImage();					
			}
		});
		
		mItemButton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickMenu();
				
				isRecode = true;
				isShare = true;
				
				GetandSaveCurrentImage();
			}
		});
		
		mItemButton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickMenu();
				
				startActivity(new Intent(MainActivity.this, SettingsActivity.class));
			}
		});
		
		mItemButton5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickMenu();
				
				mMenuButton.setBackgroundResource(android.R.color.transparent);
			}
		});
		
		mItemButton6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickMenu();
				
		        // Opens the system live wallpaper chooser with this package's wallpaper service
		        // preselected.
		        String livewall = "com.al.energyartfree.EnergyArtFreeLiveWallpaper";
		        
		        ComponentName component =
		          new ComponentName(getPackageName(), livewall);
		        Intent intent =
		          new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
		          component);
		        startActivity(intent);
			}
		});

		initMusicButton(mItemButton1);
    }
    
    /**
     * Toggles mIsMenuOpen and animates all six buttons in the matching direction, passing each
     * one's index 0 to 5 out of 6 and a 600 ms duration.
     */
    private void onClickMenu() {
    	if (!mIsMenuOpen) {
			mIsMenuOpen = true;
			
			doAnimateOpen(mItemButton1, 0, 6, 600);
			doAnimateOpen(mItemButton2, 1, 6, 600);
			doAnimateOpen(mItemButton3, 2, 6, 600);
			doAnimateOpen(mItemButton4, 3, 6, 600);
			doAnimateOpen(mItemButton5, 4, 6, 600);
			doAnimateOpen(mItemButton6, 5, 6, 600);
		} else {
			mIsMenuOpen = false;
			
			doAnimateClose(mItemButton1, 0, 6, 600);
			doAnimateClose(mItemButton2, 1, 6, 600);
			doAnimateClose(mItemButton3, 2, 6, 600);
			doAnimateClose(mItemButton4, 3, 6, 600);
			doAnimateClose(mItemButton5, 4, 6, 600);
			doAnimateClose(mItemButton6, 5, 6, 600);
		}
	}
}
