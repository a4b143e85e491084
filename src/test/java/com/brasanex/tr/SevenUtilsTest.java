/*
 * Checks SevenUtils' gates and dialogs under Robolectric. isload compares CommonData.endTime with
 * the clock and a per-channel day count. Whether init2 starts its SDKs, and whether resume and
 * pause are reported, depends on agreement given through the MyXieyiDialog, on the stored count
 * and time, and on that end date. The dialog tests check titles, button texts, ad slots and the
 * market link. Static fields in CommonData, MyAppActivity and MobclickAgent carry the values the
 * tests set and read.
 */
package com.brasanex.tr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jaltevo.tripleafree.SPUtils;
import com.jaltevo.tripleafree.SettingsActivity;
import com.umeng.analytics.MobclickAgent;
import com.yyes.CommonData;
import com.yyes.MyAppActivity;
import com.yyes.MyBackDialog;
import com.yyes.MyXieyiDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SevenUtilsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    // A time d days from now, as SevenUtils reads CommonData.endTime.
    private static String days(int d) {
        // The 86400000L literal keeps the product a long; as an int it would overflow beyond about
        // 24.8 days.
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date(System.currentTimeMillis() + d * 86400000L));
    }

    private static Activity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private void agree() {
        // Agreement is given by clicking OK on the dialog shown over a settings activity.
        SevenUtils.showXieyi(settings()).mTvOK.performClick();
    }

    private int reports() {
        SevenUtils.onResume(app);
        SevenUtils.onPause(app);
        // Each resume and pause cycle adds 2 to the total when both calls report, and 0 when
        // neither does.
        return MobclickAgent.resumed + MobclickAgent.paused;
    }

    @Test
    public void isloadShowsAdsOnceTheChannelDaysHavePassed() {
        // No end time gives "1". An end time a day ahead gives "2", and one two days past gives
        // "1" again, until raising day_oppo to 3 makes the same date give "2".
        assertEquals("1", SevenUtils.isload(app));
        CommonData.endTime = days(1);
        assertEquals("2", SevenUtils.isload(app));
        CommonData.endTime = days(-2);
        assertEquals("1", SevenUtils.isload(app));
        CommonData.day_oppo = 3;
        assertEquals("2", SevenUtils.isload(app));
    }

    @Test
    public void init2StartsSdksOnlyWhenAgreedOrCountedAndShown() {
        // typeApp stays null when init2 starts nothing and becomes "209" when it starts the SDKs.
        MyAppActivity.typeApp = null;
        SevenUtils.init2(app);
        assertNull(MyAppActivity.typeApp);
        // A stored time alone is enough for init2 to start them.
        SPUtils.setHuaweiTime(app, "1");
        SevenUtils.init2(app);
        assertEquals("209", MyAppActivity.typeApp);

        MyAppActivity.typeApp = null;
        // With the count at 0 but agreement given, the end date decides: a day ahead blocks the
        // start, and a day past allows it.
        SPUtils.setHuaweiNum(app, 0);
        agree();
        CommonData.endTime = days(1);
        SevenUtils.init2(app);
        assertNull(MyAppActivity.typeApp);
        CommonData.endTime = days(-1);
        SevenUtils.init2(app);
        assertEquals("209", MyAppActivity.typeApp);
    }

    @Test
    public void dialogsShowWithTheirTexts() {
        Activity a = settings();
        SevenUtils.showBack(a);
        MyBackDialog back = (MyBackDialog) ShadowDialog.getLatestDialog();
        assertTrue(back.isShowing());
        // The back dialog shows its close button and one view in its ad slot.
        assertEquals(View.VISIBLE, back.mBtnClose.getVisibility());
        assertEquals(1, back.getViewAd().getChildCount());

        MyBackDialog suo = SevenUtils.showSuo(a);
        assertEquals("看完视频就可以解锁哦！", suo.mTvTitle.getText().toString());
        assertEquals("看视频", suo.mTvOK.getText().toString());

        MyXieyiDialog xieyi = SevenUtils.showXieyi(a);
        assertTrue(xieyi.isShowing());
        assertEquals(1, xieyi.getViewAd().getChildCount());

        SevenUtils.showPingjia(a);
        MyBackDialog pj = (MyBackDialog) ShadowDialog.getLatestDialog();
        assertEquals("请到市场评价哦!", pj.mTvTitle.getText().toString());
        assertEquals("评价", pj.mTvOK.getText().toString());
        assertEquals(1, pj.getViewAd().getChildCount());
        // OK closes the rating dialog and opens this package's market page.
        pj.mTvOK.performClick();
        assertFalse(pj.isShowing());
        assertEquals("market://details?id=com.brasanex.tr", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void showBannerByHomeFillsTheSettingsAdSlotOnlyWhenShown() {
        // The settings screen's ad slot holds one view by default and none when endTime lies a day
        // ahead.
        ViewGroup slot = settings().findViewById(com.tuoniu.R.id.viewAd);
        assertEquals(1, slot.getChildCount());
        CommonData.endTime = days(1);
        slot = settings().findViewById(com.tuoniu.R.id.viewAd);
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void statisticsReportOnlyWhenAgreedPastEndDayOrCounted() {
        CommonData.endTime = days(-99); // oppo's endDay is 100
        int n = MobclickAgent.resumed + MobclickAgent.paused;
        assertEquals(n, reports());
        CommonData.endTime = days(-101);
        // At 101 days past, each cycle reports twice.
        assertEquals(n + 2, reports());
        CommonData.endTime = days(-99);
        // Still within the limit, a stored time lets reports through, and resetting the count to 0
        // keeps them going.
        SPUtils.setHuaweiTime(app, "1");
        assertEquals(n + 4, reports());
        SPUtils.setHuaweiNum(app, 0);
        assertEquals(n + 4, reports());
        // Agreement adds two more reports for the next cycle.
        agree();
        assertEquals(n + 6, reports());
    }
}
