/*
 * Shared helpers and ad settings: a network check, a loader that reads a JSON asset into a
 * JSONObject, and two ad routines. Both ad routines first ask GeneralSDK whether ads may show,
 * then use Unity Ads to play a full-screen ad or to load a banner into a layout the caller
 * supplies.
 */
package com.solnelio.cinemahd.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;

import com.generalflow.bridge.GeneralSDK;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class Utility {

    public static final String END_POINT = "media-cdn.example";
    public static final String ADJUST_TOKEN = "YOUR_ADJUST_TOKEN";
    public static final String UNITY_GAME_ID = "YOUR_UNITY_GAME_ID";
    public static final String UNITY_BANNER_ID = "banner";
    public static final String UNITY_REWARDED_ID = "rewardedVideo";
    public static final String UNITY_INTERSTITIAL_ID = "video";
    public static int ADS_COUNTER = 0;

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so it counts as disconnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



    public static JSONObject loadJSONFromAsset(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            // Reads the whole asset into one buffer sized by available(). Returns null, after
            // printing the stack trace, when the file cannot be opened or its text is not a JSON
            // object.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new JSONObject(new String(buffer, StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void loadFullAds(Activity activity) {
        boolean enabled = GeneralSDK.getInstance().shouldShowAds();
        if (enabled) {
            // Nothing is shown unless some placement is ready; the rewarded placement is
            // preferred, and the interstitial one is used otherwise.
            if (UnityAds.isReady()) {
                if (UnityAds.isReady(Utility.UNITY_REWARDED_ID)) {
                    UnityAds.show(activity, Utility.UNITY_REWARDED_ID);
                } else {
                    UnityAds.show(activity, Utility.UNITY_INTERSTITIAL_ID);
                }
            }
        }
    }

    public static void loadBannerAds(Activity activity, LinearLayout layoutAds) {
        boolean enabled = GeneralSDK.getInstance().shouldShowAds();
        if (enabled) {
            BannerView bannerView = new BannerView(activity, Utility.UNITY_BANNER_ID,
                    UnityBannerSize.getDynamicSize(activity));
            // The banner is added to the layout only once it has loaded. removeAllViews first
            // drops any earlier banner, and a failed load hides the container with GONE so it
            // takes no space.
            bannerView.setListener(new BannerView.IListener() {
                @Override
                public void onBannerLoaded(BannerView bannerAdView) {
                    layoutAds.setVisibility(View.VISIBLE);
                    layoutAds.removeAllViews();
                    layoutAds.addView(bannerView);
                }

                @Override
                public void onBannerClick(BannerView bannerAdView) {
                }

                @Override
                public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                    layoutAds.setVisibility(View.GONE);
                }

                @Override
                public void onBannerLeftApplication(BannerView bannerAdView) {
                }
            });
            bannerView.load();
        }

    }
}
