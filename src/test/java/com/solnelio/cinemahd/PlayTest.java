/*
 * Checks the player screen, built with a "link" extra as the list screens send it. The test checks
 * that the link loads with JavaScript on and that the progress bar hides when the page finishes.
 * It drives the WebChromeClient to check full screen, which turns the screen to landscape, sets
 * the window flags and moves the video into videoLayout, and the way back from it. The back key
 * steps back through the page's history before it closes the screen.
 */
package com.solnelio.cinemahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    private static final String LINK = "https://media-cdn.example/play/2";

    private static PlayActivity play() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class);
        intent.putExtra("link", LINK);
        // setup runs the activity through create, start and resume, so the WebView has loaded the
        // link before any check.
        return Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
    }

    @Test
    public void linkLoadsAndFullScreenTurnsTheScreen() {
        PlayActivity screen = play();
        WebView web = screen.findViewById(R.id.webview_game);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(LINK, shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        View progress = screen.findViewById(R.id.progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Calls the WebViewClient's onPageFinished directly, since nothing loads a real page here.
        shadow.getWebViewClient().onPageFinished(web, LINK);
        assertEquals(View.INVISIBLE, progress.getVisibility());

        WebChromeClient chrome = shadow.getWebChromeClient();
        View video = new View(screen);
        boolean[] hidden = {false};
        // The lambda is the WebView's CustomViewCallback. It records that onHideCustomView called
        // it.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        int fullScreen = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, screen.getRequestedOrientation());
        // Both flags must be set, so the mask keeps only those two bits and compares them with the
        // full value.
        assertEquals(fullScreen, screen.getWindow().getAttributes().flags & fullScreen);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.nonVideoLayout).getVisibility());
        assertSame(video, ((ViewGroup) screen.findViewById(R.id.videoLayout)).getChildAt(0));

        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        // After leaving full screen neither flag is left set.
        assertEquals(0, screen.getWindow().getAttributes().flags & fullScreen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nonVideoLayout).getVisibility());
        // The video view has been removed, not just hidden.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.videoLayout)).getChildCount());
    }

    @Test
    public void backGoesBackInThePageThenCloses() {
        PlayActivity screen = play();
        ShadowWebView shadow = shadowOf((WebView) screen.findViewById(R.id.webview_game));
        // With history to go back to, back calls goBack once and the activity stays open.
        shadow.setCanGoBack(true);
        pressBack(screen);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(screen.isFinishing());

        shadow.setCanGoBack(false);
        pressBack(screen);
        // Without history, the count stays at 1 and the back press closes the screen.
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(screen.isFinishing());
    }

    private static void pressBack(PlayActivity screen) {
        // Both the down and the up events are sent, as a real key press would.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backImageCloses() {
        PlayActivity screen = play();
        screen.findViewById(R.id.imageBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
