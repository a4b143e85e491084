/*
 * Hosts the particle surface view and a floating menu of six item buttons that fan out from a menu
 * button. Lifecycle pauses and resumes are forwarded to the surface view. Menu state, animation
 * helpers and the image and music helpers come from FloatBaseActivity. Every item handler first
 * calls onClickMenu to toggle the menu, then does its own action: a music broadcast, saving or
 * sharing the current image, settings, or the live wallpaper picker.
 */
package com.almelix.particleflow;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.al.energyartfree.SettingsActivity;
import com.gc.materialdesign.views.FloatBaseActivity;
import com.almelix.particleflow2.R;

public class MainActivity extends FloatBaseActivity{
	private ParticlesSurfaceView mGLView;
	private Button mItemButton1;
	private Button mItemButton2;
	private Button mItemButton3;
	private Button mItemButton4;
	private Button mItemButton5;
	private Button mItemButton6;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.particles);

        // The layout must be set before this lookup, and initView depends on the same layout, so
        // it runs afterwards.
        mGLView = (ParticlesSurfaceView)findViewById(R.id.particles_view);
        initView();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The following call pauses the rendering thread.
		mGLView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		SharedPreferences sharedPref = getSharedPreferences("particleFlowPrefs", Context.MODE_PRIVATE);
		// The stored flag defaults to true. It is written false on the first resume, so later
		// resumes skip the branch.
		boolean showHint = sharedPref.getBoolean("ShowSettingsHint", true);
		if ( showHint ) {
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putBoolean("ShowSettingsHint", false);
			// commit writes synchronously, so the flag is saved before the rendering thread
			// resumes.
			editor.commit();
		}
		// The following call resumes a paused rendering thread.
		mGLView.onResume();
	}

	/**
	 * 初始化视图状态
	 */
	private void initView() {
		mItemButton1 = (Button)findViewById(R.id.item1);
		mItemButton2 = (Button)findViewById(R.id.item2);
		mItemButton3 = (Button)findViewById(R.id.item3);
		mItemButton4 = (Button)findViewById(R.id.item4);
		mItemButton5 = (Button)findViewById(R.id.item5);
		mItemButton6 = (Button)findViewById(R.id.item6);

		mMenuButton = (Button)findViewById(R.id.menu);
		// 默认不显示
		if (!mIsShowMenu){
			mMenuButton.setVisibility(View.GONE);
		}
		mMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMenuButton.setBackgroundResource(R.drawable.f_btn_menu_selector);

				// Refreshes the music item's state each time the menu is toggled, and again once
				// at the end of initView.
				initMusicButton(mItemButton1);
				onClickMenu();
			}
		});

		mItemButton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onClickMenu flips mIsMenuOpen, so clicking an item of an open menu animates all
				// six buttons closed before the action runs.
				onClickMenu();

				//设置动态壁纸
				ComponentName componentName = new ComponentName(getPackageName(), "com.al.energyartfree.EnergyArtFreeLiveWallpaper");
				Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				intent .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						componentName);
				startActivity(intent);
			}
		});

		mItemButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickMenu();

				isRecode = true;
				isShare = false;
				// With isShare false, the capture is only saved; the item3 handler sets it true to
				// share the image too.
				GetandSaveCurrentImage();
			}
		});
		mItemButton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickMenu();

				startActivity(new Intent(MainActivity.this, SettingsActivity.class));
			}
		});
		mItemButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickMenu();

				// 开或关系统音乐
				Intent music = new Intent("music");
				sendBroadcast(music);
			}
		});
		mItemButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickMenu();

				isRecode = true;
				isShare = true;
				GetandSaveCurrentImage();
			}
		});
		mItemButton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickMenu();
				// Unlike the menu button's own handler, this clears the menu button background
				// after toggling.
				mMenuButton.setBackgroundResource(android.R.color.transparent);
			}
		});
		initMusicButton(mItemButton1);
	}

	private void onClickMenu(){
		// Each button gets its index 0 to 5 out of 6 and the same 600 ms duration, both for
		// opening and for closing.
		int duration = 600;
		if (!mIsMenuOpen) {
			mIsMenuOpen = true;
			doAnimateOpen(mItemButton1, 0, 6, duration);
			doAnimateOpen(mItemButton2, 1, 6, duration);
			doAnimateOpen(mItemButton3, 2, 6, duration);
			doAnimateOpen(mItemButton4, 3, 6, duration);
			doAnimateOpen(mItemButton5, 4, 6, duration);
			doAnimateOpen(mItemButton6, 5, 6, duration);
		} else {
			mIsMenuOpen = false;
			doAnimateClose(mItemButton1, 0, 6, duration);
			doAnimateClose(mItemButton2, 1, 6, duration);
			doAnimateClose(mItemButton3, 2, 6, duration);
			doAnimateClose(mItemButton4, 3, 6, duration);
			doAnimateClose(mItemButton5, 4, 6, duration);
			doAnimateClose(mItemButton6, 5, 6, duration);
		}
	}
}
