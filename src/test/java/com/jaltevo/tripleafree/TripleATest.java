/*
 * Checks SettingsActivity and WallpaperSettings in this package. The first test covers the header
 * title, one list row per setting_items entry, a single view in the ad container, and the right
 * button that shows and loads a reward video. It also covers the left button and row 1, which
 * close the screen. The second covers the art-mode dialog, the music switch and the link rows,
 * whose dialog buttons start view intents for fixed URLs.
 */
package com.jaltevo.tripleafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brasanex.tr.SevenUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TripleATest {

    @Test
    public void settingsScreenShowsHeaderRowsAdsAndCloses() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // SevenUtils.isload must give "1" for this context.
        assertEquals("1", SevenUtils.isload(a));
        assertEquals("设置", a.mHeader.mTvTitle.getText().toString());
        assertEquals(a.getResources().getStringArray(R.array.setting_items).length, a.mListView.getChildCount());
        assertEquals(1, ((ViewGroup) a.findViewById(com.tuoniu.R.id.viewAd)).getChildCount());

        assertEquals(View.VISIBLE, a.mHeader.mBtnRight.getVisibility());
        assertEquals("推荐", a.mHeader.mBtnRight.getText().toString());
        // A Mockito spy replaces the private rewardVideoAD field so the button's calls can be
        // verified; showAD and loadAD must both be called, in any order.
        RewardVideoAD ad = spy((RewardVideoAD) ReflectionHelpers.getField(a, "rewardVideoAD"));
        ReflectionHelpers.setField(a, "rewardVideoAD", ad);
        a.mHeader.mBtnRight.performClick();
        verify(ad).showAD();
        verify(ad).loadAD();

        a.mHeader.mBtnLeft.performClick();
        assertTrue(a.isFinishing());
        // A new instance is built because a is already finishing.
        SettingsActivity b = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        b.mListView.performItemClick(b.mListView.getChildAt(1), 1, 1);
        assertTrue(b.isFinishing());
    }

    @Test
    public void wallpaperSettingsStoreChoicesAndOpenLinks() {
        WallpaperSettings a = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
        SharedPreferences prefs = a.getSharedPreferences(WallpaperSettings.SHARED_PREFS_NAME, 0);
        prefs.edit().putInt("COLORS", 2).commit();
        click(a, "COLORS");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose One Art Mode", shadowOf(d).getTitle().toString());
        assertEquals(2, d.getListView().getCheckedItemPosition());
        shadowOf(d).clickOnItem(1);
        assertEquals(1, prefs.getInt("COLORS", -1));
        // Choosing entry 1 also sets the static GL2JNIView.Renderer.colors, which stays set for
        // later tests in the same process.
        assertEquals(1, GL2JNIView.Renderer.colors);

        boolean music = prefs.getBoolean("MUSIC", true);
        click(a, "MUSIC");
        // Clicking MUSIC flips the stored value, whatever it was.
        assertEquals(!music, prefs.getBoolean("MUSIC", music));

        String m = "http://market.android.com/";
        String[][] links = {
                {"JALTEVO", "http://www.facebook.com/vireostudio/", "http://www.twitter.com/vireostudio/"},
                {"MILO", "http://www.facebook.com/milohartpage/", "http://www.milohart.example/"},
                {"REVIEW", m + "details?id=com.jaltevo.tripleafree"},
                {"TRIPLEAHD", m + "details?id=com.jaltevo.triplea"},
                {"TRIPLEA", m + "details?id=com.jaltevo.tripleafree"},
                {"LINEAR", m + "details?id=com.jaltevo.particleartfree"},
                {"LIGHTNING", m + "details?id=com.jaltevo.neoart"},
                {"FLASIA", m + "details?id=com.jaltevo.fluidartfree"},
                {"APPS", m + "search?q=pub:VireoStudio"}};
        for (String[] l : links) {
            // b = 1 presses the positive button and b = 2 the negative one, so a row with two URLs
            // is clicked twice and a row with one URL once.
            for (int b = 1; b < l.length; b++) {
                click(a, l[0]);
                ShadowAlertDialog.getLatestAlertDialog().getButton(
                        b == 1 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
                // Idling runs the dialog's click handling before the started intent is read.
                shadowOf(Looper.getMainLooper()).idle();
                Intent started = shadowOf(a).getNextStartedActivity();
                assertEquals(l[0], Intent.ACTION_VIEW, started.getAction());
                assertEquals(l[0], l[b], started.getDataString());
            }
        }
    }

    /**
     * Passes the preference's order as the list position, so it lands on the right row only while
     * order and row index coincide.
     */
    private static void click(WallpaperSettings a, String key) {
        a.getPreferenceScreen().onItemClick(a.getListView(), null, a.findPreference(key).getOrder(), 0);
    }
}
