/*
 * Shows GL2JNIView full screen with an inflated overlay of a menu button and six item buttons.
 * Opening or closing the menu animates all six buttons together. The items send a "music"
 * broadcast, save or share a screenshot, open WallpaperSettings, or open the system live wallpaper
 * chooser for Wallpaper. Before opening the settings screen it sets GL2JNIView.progress so the
 * renderer skips reinitialising; onResume clears it. Immersive mode is reapplied on create, resume
 * and regained focus.
 */
package com.jaltevo.fireworkslivewallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.gc.materialdesign.views.FloatBaseActivity;
import com.jaltevo.fireworkslivewallpaper2.R;

public class MainActivity extends FloatBaseActivity {
	private static final String TAG = "MainActivity";
	private Button mItemButton1, mItemButton2, mItemButton3, mItemButton4, mItemButton5, mItemButton6;
	private GL2JNIView mView;


	public static final int Google = 0;
	public static final int Amazon = 1;
	public static final int Tstore = 2;
	public static final int Samsung = 3;
	/**
	 * Copied from WallpaperSettings.store once, when the class is initialised.
	 */
	public static int store = WallpaperSettings.store;

	ImageButton menu_Button;
	Intent intent;
	int n = 0;
    public View decorView;
    /**
     * The renderer checks GL2JNIView.progress; this instance field is a separate flag.
     */
    public boolean progress = false;
    
	private int mRouteCount = 0;

	private void initError() {
		Toast.makeText(getApplicationContext(), R.string.init_error,
				Toast.LENGTH_SHORT).show();
	}
	
	
	
	
	/**
	 * On API 12 to 18 one visibility value is applied; API 19 and above gets sticky immersive
	 * flags. API 11 and below only logs, since HONEYCOMB itself fails the strict > test.
	 */
	public void fullScreen(){
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
		    getWindow().getDecorView().setSystemUiVisibility(View.GONE);
		    Log.e("fullscreen", "11-19");
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			decorView = getWindow().getDecorView();
			// The LAYOUT_* flags lay content out as if the bars were hidden, so it does not jump
			// when a swipe briefly reveals them; STICKY re-hides them automatically.
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		    Log.e("full", ">=19");
		    
		} else {
			Log.e("full", "<11");
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("hmm", "onCreate");
		fullScreen();
        mView = new GL2JNIView(this, this);
        // The GL view becomes the base content; the overlay added below is drawn on top of it.
        setContentView(mView);
        getSharedPreferences("wallpaperSet", Context.MODE_PRIVATE);
        
        
        
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflated with a null parent, so the MATCH_PARENT params given here decide its size.
		addContentView(inflater.inflate(R.layout.activity_main_pj18, null),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Must follow addContentView, otherwise the findViewById calls in initView would not find
		// the overlay's buttons.
		initView();
	}

	protected void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "onDestory");
		mView=null;
	}

	public void onHomePressed() {
		Log.e("omg", "Home key");
	}

	
	protected void onPause() {
		super.onPause();
		Log.e("omg", "onPause");
		
		// Pausing the GL view stops its rendering while the activity is hidden; onResume restarts
		// it.
		mView.onPause();
		Log.e("omg", "onPause Ends");
	}
	
	protected void onResume() {
		// Cleared before the GL view resumes, so the surface change on returning from settings
		// restarts the engine and reloads textures.
		GL2JNIView.progress = false;
		super.onResume();
		mView.onResume();
		Log.e("omg", "onResume");
		fullScreen();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplied on focus gain because the system may drop the immersive flags when a dialog or
		// another window took focus.
		if(hasFocus){
		fullScreen();
		}
	}

	
	
	private void initView() {
		mItemButton1 = (Button) findViewById(R.id.item1);
		mItemButton2 = (Button) findViewById(R.id.item2);
		mItemButton3 = (Button) findViewById(R.id.item3);
		mItemButton4 = (Button) findViewById(R.id.item4);
		mItemButton5 = (Button) findViewById(R.id.item5);
		mItemButton6 = (Button) findViewById(R.id.item6);

		mMenuButton = (Button) findViewById(R.id.menu);
		
		if (!mIsShowMenu) {
			mMenuButton.setVisibility(View.GONE);
		}

		mMenuButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The menu click swaps the background, calls initMusicButton on the first item,
				// then toggles the menu.
				mMenuButton.setBackgroundResource(R.drawable.f_btn_menu_selector);
				initMusicButton(mItemButton1);
				onClickMenu();
			}
		});

		mItemButton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickMenu();
				// A bare broadcast with action "music" and no extras.
				Intent intent = new Intent("music");
				sendBroadcast(intent);
			}
		});

		mItemButton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickMenu();
				// Buttons 2 and 3 differ only in isShare; both set the flags before
				// GetandSaveCurrentImage runs.
				isRecode = true;
				isShare = false; 
				
				GetandSaveCurrentImage();
			}
		});

		mItemButton3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickMenu();
				isRecode = true;
				isShare = true;
				
				GetandSaveCurrentImage();
			}
		});

		mItemButton4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickMenu();
				// Set before starting the settings screen so the renderer ignores surface changes
				// until onResume clears it.
				GL2JNIView.progress = true;
				startActivity(new Intent(MainActivity.this, WallpaperSettings.class));
			}
		});

		mItemButton5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickMenu();
				mMenuButton.setBackgroundResource(android.R.color.transparent); 
			}
		});

		mItemButton6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickMenu();
				// Asks the system wallpaper chooser to preview this app's Wallpaper service
				// directly.
				Intent intent = new Intent(
						WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				intent.putExtra(
						WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						new ComponentName(MainActivity.this, Wallpaper.class));
				startActivity(intent);
			}
		});

		initMusicButton(mItemButton1);
	}

	/**
	 * Toggles the menu buttons open or closed.
	 */
	private void onClickMenu() {
		// Each button gets its index out of six and the same 600 value, so their animations differ
		// only by index.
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
