/*
 * Home screen that opens the movie, series, video, favourite and settings screens and drives the
 * Unity ads around those taps. When the bridge SDK says ads should be shown, the activity
 * registers itself as a Unity Ads listener and either starts Unity Ads or, if they are already
 * started, tries the banner at once; after a fresh start the banner is tried from onUnityAdsReady.
 * Movie, series and video taps share a counter that shows a full-screen ad on every second tap,
 * while favourite and settings taps request one each time.
 */
package com.solnelio.cinemahd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnelio.cinemahd.utils.Utility;
import com.generalflow.bridge.GeneralBaseActivity;
import com.generalflow.bridge.GeneralSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class MainActivity extends GeneralBaseActivity implements IUnityAdsListener {
    ImageView imageMovie, imageSeries, imageVideos, imageFavourite, imageSetting;
    Button btnPremium;
    LinearLayout bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, since Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        imageMovie = findViewById(R.id.imageMovie);
        imageSeries = findViewById(R.id.imageSeries);
        imageVideos = findViewById(R.id.imageVideos);
        imageFavourite = findViewById(R.id.imageFavourite);
        imageSetting = findViewById(R.id.imageSetting);
        btnPremium = findViewById(R.id.btnPremium);
        registerPButton(btnPremium);
        bannerContainer = findViewById(R.id.bannerContainer);

        // Any exception from the bridge or the ad SDK is printed and swallowed, so the home screen
        // still opens without ads.
        try {
            if (GeneralSDK.getInstance().shouldShowAds()) {
                UnityAds.addListener(this);
                // Right after initialize the banner cannot be shown yet; onUnityAdsReady calls
                // showBanner once a placement reports ready.
                if (!UnityAds.isInitialized()) {
                    UnityAds.initialize(this, Utility.UNITY_GAME_ID);
                } else {
                    showBanner();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        imageMovie.setOnClickListener(v -> {
            showInterstitial();
            Intent intent = new Intent(this, MoviesAndSeriesActivity.class);
            // The type extra picks the asset in MoviesAndSeriesActivity: 0 loads movies, 1 loads
            // series.
            intent.putExtra("type", 0);
            startActivity(intent);
        });

        imageSeries.setOnClickListener(v -> {
            showInterstitial();
            Intent intent = new Intent(this, MoviesAndSeriesActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        });

        imageVideos.setOnClickListener(v -> {
            showInterstitial();
            Intent intent = new Intent(this, VideosActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        });

        imageFavourite.setOnClickListener(v -> {
            Utility.loadFullAds(this);
            Intent intent = new Intent(this, FavouriteActivity.class);
            startActivity(intent);
        });

        imageSetting.setOnClickListener(v -> {
            Utility.loadFullAds(this);
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Uses the static counter shared by three buttons: the first tap raises it to 1 and shows
     * nothing, the second reaches 2, requests a full-screen ad and resets it to 0, so every other
     * tap shows one.
     */
    private void showInterstitial() {
        Utility.ADS_COUNTER++;
        if (Utility.ADS_COUNTER == 2) {
            Utility.loadFullAds(this);
            Utility.ADS_COUNTER = 0;
        }
    }

    private void showBanner() {
        if (UnityAds.isReady(Utility.UNITY_BANNER_ID)) {
            Utility.loadBannerAds(this, bannerContainer);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUnityAdsReady(String s) {
        showBanner();
    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again each time the screen returns, whether or not ads were enabled in
        // onCreate.
        UnityAds.addListener(this);
    }

    @Override
    protected void onDestroy() {
        // The SDK holds its listeners statically: a closed home screen must not stay among them.
        UnityAds.removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void manageButton() {
    }
}
