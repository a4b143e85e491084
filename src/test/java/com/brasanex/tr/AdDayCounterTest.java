/*
 * Checks the daily counter kept in the "tripleafree" preferences. Application start records a
 * count of 1 together with the current time in epoch seconds. SevenUtils.isBaiduAdShow then raises
 * the count and stores the current time only once more than 24 hours have passed since the stored
 * time, and a repeated call straight after returns true without counting again.
 */
package com.brasanex.tr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jaltevo.tripleafree.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdDayCounterTest {

    @Test
    public void countsOneOnFirstCallThenUpOncePerDay() {
        Context c = RuntimeEnvironment.getApplication(); // its start made the first call
        long now = System.currentTimeMillis() / 1000;
        assertEquals(1, SPUtils.getHuaweiNum(c));
        assertTrue(Math.abs(now - Long.parseLong(SPUtils.getHuaweiTime(c))) < 60);

        // A minute short of 24 hours ago: the call returns false and the count stays at 1.
        SPUtils.setHuaweiTime(c, String.valueOf(now - 24 * 3600 + 60));
        assertFalse(SevenUtils.isBaiduAdShow(c));
        assertEquals(1, SPUtils.getHuaweiNum(c));

        // A minute past 24 hours ago: the count rises to 2 and the stored time moves to now.
        SPUtils.setHuaweiTime(c, String.valueOf(now - 24 * 3600 - 60));
        assertTrue(SevenUtils.isBaiduAdShow(c));
        assertEquals(2, SPUtils.getHuaweiNum(c));
        assertTrue(Math.abs(now - Long.parseLong(SPUtils.getHuaweiTime(c))) < 60);
        assertTrue(SevenUtils.isBaiduAdShow(c));
        assertEquals(2, SPUtils.getHuaweiNum(c));
    }
}
