/*
 * A preference screen for the wallpaper, stored in the "wallpaperSet" shared preferences.
 * onPreferenceTreeClick branches on the tapped preference's key and opens a dialog for each known
 * key. The COLORS dialog writes the chosen art-mode index to both GL2JNIView.Renderer.colors and
 * the stored "COLORS" value. The other dialogs open social, credit or store links, and the static
 * store value picks which store's URL to use. The change listener is registered in onCreate and
 * removed in onDestroy.
 */
package com.jaltevo.tripleafree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

public class WallpaperSettings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Used both for the preference manager and for direct getSharedPreferences calls, so the
	 * COLORS value read and written in the dialog is in the same file the XML preferences use.
	 */
	public static final String SHARED_PREFS_NAME = "wallpaperSet";
	/**
	 * Google, Amazon, Tstore and Samsung are the values compared against store in the link
	 * dialogs' switch statements.
	 */
	public static final int Google = 0;
	public static final int Amazon = 1;
	public static final int Tstore = 2;
	public static final int Samsung = 3;
	/**
	 * Static and public, so it applies to every instance and can be changed from outside. It
	 * decides the message language and the URL opened by each promo, review and apps dialog.
	 */
	public static int store = Google;
	/**
	 * Appended to "com.jaltevo." to build the Google and Amazon review links, giving
	 * com.jaltevo.tripleafree with the current value.
	 */
	public static String app_id = "tripleafree";
	/**
	 * Appended to the tsto.re base URL when the review link is built for Tstore.
	 */
	public static String app_id_tstore = "";
	/**
	 * Shared by every link button; each handler assigns it and then passes it to startActivity.
	 */
	Intent intent;
	AlertDialog.Builder dialogBuilder;
	/**
	 * The order sets the index stored under COLORS: Art Wave is 0, Art Particle is 1 and Art
	 * Gravity is 2. The same array backs the COLORS dialog and createCustomView.
	 */
	String[] items = { "Art Wave", "Art Particle", "Art Gravity"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must come before addPreferencesFromResource, so the preferences inflated from XML
		// read and save their values in wallpaperSet rather than the default preferences file.
		getPreferenceManager().setSharedPreferencesName(SHARED_PREFS_NAME);
		addPreferencesFromResource(com.brasanex.tr.R.xml.settings);
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		// The cast expects the XML to declare MUSIC as a CheckBoxPreference. The listener returns
		// true, so every new checked state is accepted and saved.
		CheckBoxPreference boxPreference = (CheckBoxPreference) getPreferenceManager()
				.findPreference("MUSIC");
		boxPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {

				return true;
			}
		});

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Removes the listener registered in onCreate before the activity is torn down.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
	/**
	 * Called for every change in wallpaperSet while registered; it does nothing with the key or
	 * value.
	 */
	public void  onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// Keys are compared in order and only the first match runs. A key that matches no branch
		// just falls through to the return.
		if (preference.getKey().equals("COLORS")) {
			// Loads the saved index so the dialog opens with the current mode checked; 0 (Art
			// Wave) is used when nothing has been saved yet.
			GL2JNIView.Renderer.colors = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE).getInt("COLORS", 0);
			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setIcon(R.drawable.sungs);
			dialogBuilder.setTitle("Choose One Art Mode");
			// which is the tapped row's index in items. Each branch stores the same number in the
			// renderer's static field and commits it to preferences right away. For example,
			// tapping "Art Gravity" gives which 2, which sets colors to 2 and COLORS to 2.
			dialogBuilder.setSingleChoiceItems(items, GL2JNIView.Renderer.colors, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						GL2JNIView.Renderer.colors = 0;
						SharedPreferences settings = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("COLORS", 0);
						editor.commit();
					} else if (which == 1) {
						GL2JNIView.Renderer.colors = 1;
						SharedPreferences settings = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("COLORS", 1);
						editor.commit();
					} else if (which == 2) {
						GL2JNIView.Renderer.colors = 2; 
						SharedPreferences settings = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("COLORS", 2);
						editor.commit();
					} 
				}
			}).create();
			// The choice is saved as soon as a row is tapped, so this button only closes the
			// dialog and undoes nothing. dialogBuilder.show() builds from the builder's final
			// state, so the dialog includes this button.
			dialogBuilder.setNeutralButton("O K", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			dialogBuilder.show();
		}
		else if (preference.getKey().equals("JALTEVO")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.sungs);
			builder.setTitle("Follow me !");
			// Tstore and Samsung get the Korean message; Google and Amazon get the English one.
			if (store == Tstore || store == Samsung) {
				builder.setMessage("페이스북이나 트위터를 follow 해주시면 Vireo Studio의 소식과 미디어아트 정보를 제공받으실 수 있습니다.");
			}else{
				builder.setMessage("If you follow Vireo Studio on twitter\n you can learn more about\n Vireo Studio Apps and Visual Art."); 
			}
			// Back or an outside tap will not dismiss this dialog, so it closes only through one
			// of its three buttons.
			builder.setCancelable(false);
			builder.setPositiveButton("Follow on FaceBook", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/vireostudio/"));
					startActivity(intent);
				}
			});
			builder.setNegativeButton("Follow on Twitter", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com/vireostudio/"));
					startActivity(intent);
				}
			});

			builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}else if (preference.getKey().equals("TRIPLEAHD")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.sungs);
			builder.setMessage("Meet Triple A. You can watch the video to get it. \nThank you for your interst ");
			builder.setPositiveButton("Yes,let's go", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Unlike the TRIPLEA entry below, the Amazon and Google links here point to
					// com.jaltevo.triplea rather than com.jaltevo.tripleafree. The Tstore and
					// Samsung links are identical across all four promo dialogs.
					switch (store) {
					case Tstore:
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tsto.re/0000654033"));
						break;
					case Samsung:
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/com.jaltevo.bigbanghd"));
						break;
					case Amazon:
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.jaltevo.triplea"));
						break;
					case Google:
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=com.jaltevo.triplea"));
						break;
					}

					startActivity(intent);
				}
			});
			builder.setNeutralButton("No thanks", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}
		else if (preference.getKey().equals("TRIPLEA")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.sungs);
			builder.setMessage("Meet Triple A. You can watch the video to get it. \nThank you for your interst ");
			builder.setPositiveButton("Yes,let's go", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Same layout as the TRIPLEAHD branch, but the Amazon and Google links point
					// to com.jaltevo.tripleafree.
					switch (store) {
					case Tstore:
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tsto.re/0000654033"));
						break;
					case Samsung:
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/com.jaltevo.bigbanghd"));
						break;
					case Amazon:
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.jaltevo.tripleafree"));
						break;
					case Google:
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=com.jaltevo.tripleafree"));
						break;
					}

					startActivity(intent);
				}
			});
			builder.setNeutralButton("No thanks", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}
		else if (preference.getKey().equals("LINEAR")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.sungs);
			builder.setMessage("Meet Linear Art. You can watch this video to get it. \nThank you for your interst ");
			builder.setPositiveButton("Yes,let's go", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// For this promo, the Amazon and Google links point to
					// com.jaltevo.particleartfree.
					switch (store) {
					case Tstore:
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tsto.re/0000654033"));
						break;
					case Samsung:
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/com.jaltevo.bigbanghd"));
						break;
					case Amazon:
						intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.jaltevo.particleartfree"));
						break;
					case Google:
						intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://market.android.com/details?id=com.jaltevo.particleartfree"));
						break;
					}

					startActivity(intent);
				}
			});
			builder.setNeutralButton("No thanks", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}
		else if (preference.getKey().equals("LIGHTNING")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.sungs);
			builder.setMessage("Meet Lightning Art. You can watch this video to get it. \nThank you for your interst ");
			builder.setPositiveButton("Yes,let's go", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// For this promo, the Amazon and Google links point to com.jaltevo.neoart.
					switch (store) {
					case Tstore:
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tsto.re/0000654033"));
						break;
					case Samsung:
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/com.jaltevo.bigbanghd"));
						break;
					case Amazon:
						intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.jaltevo.neoart"));
						break;
					case Google:
						intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://market.android.com/details?id=com.jaltevo.neoart"));
						break;
					}

					startActivity(intent);
				}
			});
			builder.setNeutralButton("No thanks", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}
		else if (preference.getKey().equals("FLASIA")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.sungs);
			builder.setMessage("Meet Flasia. You can watch this video to get it. \nThank you for your interst ");
			builder.setPositiveButton("Yes,let's go", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// For this promo, the Amazon and Google links point to
					// com.jaltevo.fluidartfree.
					switch (store) {
					case Tstore:
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tsto.re/0000654033"));
						break;
					case Samsung:
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/com.jaltevo.bigbanghd"));
						break;
					case Amazon:
						intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.jaltevo.fluidartfree"));
						break;
					case Google:
						intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://market.android.com/details?id=com.jaltevo.fluidartfree"));
						break;
					}
					startActivity(intent);
				}
			});
			builder.setNeutralButton("No thanks", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
		

		else if (preference.getKey().equals("MILO")) {
			// A music credit dialog with two link buttons and Cancel. Its handlers build their
			// intents inline and do not touch the shared intent field.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.aden);
			builder.setTitle("Follow Milo");
			builder.setMessage("The music is provided by Milo Hart \n Music producer, Singer, Songwriter");
			builder.setPositiveButton("FaceBook", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://www.facebook.com/milohartpage/")));
				}
			});
			builder.setNegativeButton("MiloHart.example", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.milohart.example/")));
				}
			});

			builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}
		else if (preference.getKey().equals("REVIEW")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.sungs);
			// The message follows the same rule as the follow dialog: Korean for Tstore or
			// Samsung, English otherwise.
			if (store == Tstore || store == Samsung) {
				builder.setMessage("이 앱이 마음에 드시면 리뷰 하나 꼭 남겨주세요. 감사합니다 더 좋은 미디어아트 프로그램을 만들겠습니다.");
			}else{
				builder.setMessage("If you like our app, would you mind talking a moment to rate it? \nThanks in advance"); 
			}
			builder.setPositiveButton("Yes,let's go", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					switch (store) {
					// The package is built from app_id. With "tripleafree" it becomes
					// com.jaltevo.tripleafree, which matches the TRIPLEA link.
					case Google:intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=com.jaltevo." + app_id));
						break;
					case Amazon:
						intent = new Intent(Intent.ACTION_VIEW,	Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.jaltevo." + app_id));
						break;
					case Tstore: 
						// The Tstore review link is the tsto.re base URL followed by
						// app_id_tstore, not by the package name.
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tsto.re/" + app_id_tstore));
						break;
					}
					startActivity(intent);
				}
			});
			builder.setNeutralButton("No thanks", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}
		else if (preference.getKey().equals("APPS")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.sungs);
			builder.setTitle("Do you need More Vireo Studio Apps ?");
			builder.setPositiveButton("Yes,let's go", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Google opens a search for the publisher's apps. Amazon opens the product
					// page with showAll=1, which lists the publisher's other apps.
					switch (store) {
					case Google:intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/search?q=pub:VireoStudio"));
						break;
					case Amazon:
						intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.jaltevo.bigbanghd&showAll=1"));
						break;
					}
					startActivity(intent);
				}
			});
			builder.setNeutralButton("No thanks", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}
		// Every branch ends here with false, so the framework treats the click as unhandled and
		// can still run its own default action, such as launching an intent attached to the
		// preference.
		return false;
	}

	/**
	 * Builds a vertical LinearLayout holding a ListView of the items array. Each entry is shown as
	 * a single line of text.
	 */
	private View createCustomView() {
		LinearLayout layout = new LinearLayout(this);
		ListView listView = new ListView(this);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 logs "first item". Every other position, including the third entry at
				// index 2, logs "second item".
				switch (position) {
				case 0:
					Log.e("mms", "first item");
					break;
				default:
					Log.e("mms", "second item");
					break;
				}

			}

		});
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(listView);
		return layout;
	}

}
