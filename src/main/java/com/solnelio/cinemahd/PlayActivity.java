/*
 * Plays a link passed in the intent inside a WebView that can show video full screen. onCreate
 * reads the "link" extra into a field. initWebView then sets up the WebView and attaches a chrome
 * client whose fullscreen callback changes orientation and window flags, then loads the link.
 * WebViewController keeps each navigation inside the same WebView and hides the progress bar when
 * a page finishes. The back arrow and the hardware back key both add to a shared static counter,
 * and a full-screen ad loads on every third step.
 */
package com.solnelio.cinemahd;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.solnelio.cinemahd.utils.Utility;
import com.solnelio.cinemahd.utils.VideoEnabledWebChromeClient;
import com.solnelio.cinemahd.utils.VideoEnabledWebView;

public class PlayActivity extends AppCompatActivity {

    /**
     * Assigned in initWebView and released in onDestroy.
     */
    private VideoEnabledWebView webView;
    /**
     * Stays null unless the starting intent carries a non-null "link" string.
     */
    private String link = null;
    VideoEnabledWebChromeClient webChromeClient;
    ImageView imageBack;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // getSupportActionBar returns null when the theme has no action bar; the catch stops that
        // NullPointerException from aborting onCreate.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // readExtra must run first, because initWebView loads the value it stores in link.
        readExtra();
        initWebView();
    }

    private void initWebView() {
        imageBack = findViewById(R.id.imageBack);
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.webview_game);

        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport with overview mode makes a page zoom out to fit the view width when it
        // first loads.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setSupportZoom(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start playing without a tap first.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.video_enable_view, null);
        // Built with both layouts, an inflated loading view and this WebView. The empty
        // onProgressChanged replaces the parent's version, so page progress is not reported here;
        // the progress bar reacts only to onPageFinished.
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView)
        {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };
        // Entering fullscreen forces user-rotatable landscape, sets FULLSCREEN and KEEP_SCREEN_ON
        // with bitwise OR and dims the system bars. Leaving restores portrait and clears the same
        // two bits with AND NOT, so other window flags stay as they were.
        webChromeClient.setOnToggledFullscreen(fullscreen -> {
            // Switch orientation, window flags and system UI for full-screen video playback
            if (fullscreen) {
                PlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);

                WindowManager.LayoutParams attrs = PlayActivity.this.getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

                // Changes to attrs take effect only once they are written back with setAttributes.
                PlayActivity.this.getWindow().setAttributes(attrs);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    //noinspection all
                    PlayActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }
            } else {
                PlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                WindowManager.LayoutParams attrs = PlayActivity.this.getWindow().getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;

                attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                PlayActivity.this.getWindow().setAttributes(attrs);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    //noinspection all
                    PlayActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }

        });

        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(link);
        webView.setWebViewClient(new WebViewController());
        // The back arrow adds to the ad counter before closing the screen.
        imageBack.setOnClickListener(v -> {
            showInterstitial();
            finish();
        });
    }

    private void readExtra() {
        if (getIntent().hasExtra("link")) {
            if (getIntent().getExtras().getString("link") != null) {
                link = getIntent().getExtras().getString("link");
            }
        }
    }

    public class WebViewController extends WebViewClient {

        /**
         * Loading the URL here and returning true keeps every link inside this WebView instead of
         * handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hidden once the first page finishes; nothing in this class shows it again.
            progressBar.setVisibility(View.INVISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView's resources after the activity is torn down; the view must not be used
        // after this.
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's page history, and each step adds to the ad
        // counter. With no history left, the default key handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            showInterstitial();
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Utility.ADS_COUNTER is static, so calls from different screens add up. Starting from 2, a
     * call makes it 3, loads the full ad and resets it to 0, so the ad runs on every third call.
     */
    private void showInterstitial() {
        Utility.ADS_COUNTER++;
        if (Utility.ADS_COUNTER == 3) {
            Utility.loadFullAds(this);
            Utility.ADS_COUNTER = 0;
        }
    }
}
