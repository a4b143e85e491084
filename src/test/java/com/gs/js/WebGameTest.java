/*
 * Checks WebGame's web view: JavaScript on, zoom off and the bundled main.htm page loaded. It also
 * covers the options-menu hook that runs a script in the page instead, console messages forwarded
 * to the log, and the isBackground flag kept in step with pause and resume.
 */
package com.gs.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebGameTest {

    @Test
    public void opensThePageFromAssetsWithJavaScriptAndNoZoom() throws Exception {
        WebGame a = Robolectric.buildActivity(WebGame.class).setup().get();
        WebView web = a.findViewById(com.brasanex.tr.R.id.web);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertFalse(web.getSettings().supportZoom());
        assertFalse(web.getSettings().getBuiltInZoomControls());
        assertEquals("file:///android_asset/main.htm", shadowOf(web).getLastLoadedUrl());
        // Opening the asset fails if main.htm is not packaged, so this proves that the loaded file
        // exists.
        a.getAssets().open("main.htm").close();
    }

    @Test
    public void menuKeyTogglesThePageHelpMenu() {
        WebGame a = Robolectric.buildActivity(WebGame.class).setup().get();
        // Returning false means no native options menu is shown; the call loads a javascript: URL
        // into a.www instead.
        assertFalse(a.onCreateOptionsMenu(mock(Menu.class)));
        assertEquals("javascript:$.help.menuToggle();", shadowOf(a.www).getLastLoadedUrl());
    }

    @Test
    public void logsConsoleMessagesAndTracksBackground() {
        ActivityController<WebGame> c = Robolectric.buildActivity(WebGame.class).setup();
        WebGame a = c.get();
        shadowOf(a.www).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("hello", "main.htm", 12, ConsoleMessage.MessageLevel.LOG));
        // Console lines are logged under tag com.brasanex.tr as the line number in brackets, a
        // colon, then the text.
        assertEquals("(12) : hello", ShadowLog.getLogsForTag("com.brasanex.tr").get(0).msg);
        c.pause();
        assertTrue(a.isBackground);
        c.resume();
        assertFalse(a.isBackground);
    }
}
