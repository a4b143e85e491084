/*
 * A preference screen stored in the "wallpaperSet" file, loaded from settings_pj18. Clicking the
 * "FWS" entry opens a single-choice dialog of three labels, preselected from the stored "COLORS"
 * value. Picking one writes that index to "COLORS" and to GLES20Renderer.mode. Clicking "SETLWP"
 * opens the live wallpaper chooser. The activity registers itself as a preference listener in
 * onCreate and unregisters in onDestroy; the callback only logs.
 */
package com.jaltevo.fireworkslivewallpaper;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jaltevo.fireworkslivewallpaper2.R;

public class WallpaperSettings extends PreferenceActivity implements OnSharedPreferenceChangeListener {


	public static final int Google = 0;
	public static final int Amazon = 1;
	public static final int Tstore = 2;
	public static final int Samsung = 3;
	/**
	 * Defaults to Google (0); MainActivity copies this value into its own store field.
	 */
	public static int store=Google;
	
	/**
	 * GLES20Renderer and MainActivity use the literal "wallpaperSet", so this name must stay equal
	 * to it.
	 */
	public static final String SHARED_PREFS_NAME = "wallpaperSet";
	Intent intent;
	
	
	AlertDialog.Builder dialogBuilder;
	String[] themes = { "\u70df\u82b1"};
	/**
	 * Position in this array is the value stored under "COLORS", so reordering changes what
	 * existing saved values select.
	 */
	String[] items = { "\u70df\u82b1", "\u55b7\u6cc9", "\u706b\u7130" };// colors
	private View createCustomView() {
		LinearLayout ll = new LinearLayout(this);
		ListView lv = new ListView(this);
		lv.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, items));
		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
				// Position 0 logs one message and every other position logs the same second one.
				if (pos == 0) {
					Log.e("mms", "first item");
				} else {
					Log.e("mms", "second item");
				}
			}
		});
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(lv);
		return ll;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before addPreferencesFromResource so the loaded preferences bind to this file
		// rather than the default one.
		getPreferenceManager().setSharedPreferencesName(SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings_pj18);
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);

		super.onDestroy();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {

		if (preference.getKey().equals("FWS")) {
			SharedPreferences settings = this.getSharedPreferences(
					SHARED_PREFS_NAME, Context.MODE_PRIVATE);
			// Storing the saved value in the shared static makes it the dialog's preselected row;
			// an unset key selects row 0.
			GLES20Renderer.colors = settings.getInt("COLORS", 0);
			dialogBuilder = new AlertDialog.Builder(this);

			dialogBuilder.setIcon(R.drawable.sungs);
			dialogBuilder.setTitle("\u8bf7\u9009\u62e9\u7c92\u5b50\u7c7b\u578b");
			// Each branch writes the same index to GLES20Renderer.mode and to "COLORS". commit is
			// synchronous, so the renderer's next read sees it.
			dialogBuilder.setSingleChoiceItems(items, GLES20Renderer.colors,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {

							if (item == 0) {
								GLES20Renderer.mode=0;
								SharedPreferences settings = getSharedPreferences(SHARED_PREFS_NAME,
										Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = settings.edit();
								editor.putInt("COLORS", 0);
								editor.commit();
							} else if (item == 1) {
								GLES20Renderer.mode=1;
								SharedPreferences settings = getSharedPreferences(SHARED_PREFS_NAME,
										Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = settings.edit();
								editor.putInt("COLORS", 1);
								editor.commit();
							} else if (item == 2) {
								GLES20Renderer.mode=2;
								SharedPreferences settings = getSharedPreferences(SHARED_PREFS_NAME,
										Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = settings.edit();
								editor.putInt("COLORS", 2);
								editor.commit();
							}

						}
					}).create();

			// show() builds a new dialog from the builder, so this button is included even though
			// the dialog created above is discarded.
			dialogBuilder.setNeutralButton("O K",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// Only closes the dialog; the choice was already saved when the row
							// was tapped.
							dialog.cancel();
						}
					});

			dialogBuilder.show();

		} else if (preference.getKey().equals("SETLWP")) {
			Log.e("hmm", "yaho");

			Intent intent = new Intent(
					WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(
					WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(this, Wallpaper.class));
			startActivity(intent);

		}

		// Returning false lets PreferenceActivity continue its default handling for the clicked
		// preference.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Only logs; no setting is applied here.
		Log.e("hoho", "setting changed");
	}

}
