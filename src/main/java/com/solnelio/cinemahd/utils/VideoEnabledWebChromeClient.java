/*
 * Moves a web page's full-screen video into the activity's video layout and back out again.
 * onShowCustomView keeps the video view and the WebView's callback, hides the rest of the screen,
 * adds the video full size and reports true to the optional ToggledFullscreenCallback.
 * onHideCustomView reverses each step, tells the WebView the view is gone and reports false.
 */
package com.solnelio.cinemahd.utils;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Plays a page's full-screen video: onShowCustomView hides the non-video layout and shows the
 * video's view in the video layout; onHideCustomView, which the WebView also calls when the page
 * leaves full screen itself, undoes that. The callback hears of each change.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final View loadingView;
    /**
     * Non-null only while a video is shown. onHideCustomView uses it both to find the view to
     * remove and to tell whether anything is shown.
     */
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView,
                                       View loadingView, VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoView = view;
        videoViewCallback = callback;
        // INVISIBLE rather than GONE: the non-video layout keeps its size while it is hidden.
        activityNonVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // A hide with no video showing returns at once. Because videoView is cleared below, a
        // second hide is also a no-op, and the WebView callback runs only once.
        if (videoView == null) {
            return;
        }
        activityVideoView.setVisibility(View.GONE);
        activityVideoView.removeView(videoView);
        activityNonVideoView.setVisibility(View.VISIBLE);
        videoView = null;
        // Lets the WebView know its full-screen view has been taken down.
        videoViewCallback.onCustomViewHidden();
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The loading view is made visible on each request before it is returned.
        loadingView.setVisibility(View.VISIBLE);
        return loadingView;
    }
}
