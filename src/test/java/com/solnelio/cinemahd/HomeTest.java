/*
 * Checks the home screen. Each tile must start the right screen with the right type extra. Ads
 * must follow the tap counter that Screens.home resets to 0, and a premium user must see no banner
 * and no full-screen ads. GeneralSDK is reached through getInstance, so its premium flag lasts
 * beyond one test; unpaid clears it after each test. countAds adds a UnityAds listener that counts
 * each ad that starts.
 */
package com.solnelio.cinemahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.generalflow.bridge.GeneralSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Counts onUnityAdsStart calls from the listener that countAds registers.
     */
    private int adsShown;

    /**
     * Resets premium to false after every test, so premiumUserSeesNoAds cannot make later tests
     * run as a paid user.
     */
    @After
    public void unpaid() throws ReflectiveOperationException {
        set(GeneralSDK.class, GeneralSDK.getInstance(), "premium", false);
    }

    /** The stand-ins have no way to be set paid or uninitialized: only the tests set their fields. */
    private static void set(Class<?> type, Object owner, String name, boolean value)
            throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // With owner null this sets a static field, as done for the initialized flag of UnityAds.
        field.setBoolean(owner, value);
    }

    @Test
    public void eachTileStartsItsScreen() {
        MainActivity home = Screens.home();
        assertTile(home, R.id.imageMovie, MoviesAndSeriesActivity.class, 0);
        assertTile(home, R.id.imageSeries, MoviesAndSeriesActivity.class, 1);
        assertTile(home, R.id.imageVideos, VideosActivity.class, 2);
        // A -1 here means the intent has no type extra, since -1 is also the default passed to
        // getIntExtra.
        assertTile(home, R.id.imageFavourite, FavouriteActivity.class, -1);
        assertTile(home, R.id.imageSetting, SettingActivity.class, -1);
    }

    private static void assertTile(MainActivity home, int tile, Class<?> screen, int type) {
        Intent intent = Screens.tap(home, home.findViewById(tile));
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("type", -1));
    }

    @Test
    public void bannerShowsAndEverySecondTileTapShowsAnAdEvenAfterPremiumTap() {
        MainActivity home = Screens.home();
        LinearLayout banner = home.findViewById(R.id.bannerContainer);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof BannerView);

        countAds();
        home.findViewById(R.id.btnPremium).performClick();
        // Tapping the premium button does not stop ads: shouldShowAds is still true afterwards.
        assertTrue(GeneralSDK.getInstance().shouldShowAds());
        Screens.tap(home, home.findViewById(R.id.imageMovie));
        // The first tile tap after the counter reset shows no ad. The second shows one and the
        // third does not, so the ad comes on every second tap.
        assertEquals(0, adsShown);
        Screens.tap(home, home.findViewById(R.id.imageSeries));
        assertEquals(1, adsShown);
        Screens.tap(home, home.findViewById(R.id.imageVideos));
        assertEquals(1, adsShown);
        // Favourites and Settings show one on every tap.
        Screens.tap(home, home.findViewById(R.id.imageFavourite));
        // The Favourites tap adds one ad, although the counter would otherwise skip it.
        assertEquals(2, adsShown);
    }

    @Test
    public void premiumUserSeesNoAds() throws ReflectiveOperationException {
        set(GeneralSDK.class, GeneralSDK.getInstance(), "premium", true);
        set(UnityAds.class, null, "initialized", false);
        MainActivity home = Screens.home();
        assertFalse(UnityAds.isInitialized());
        countAds();
        Screens.tap(home, home.findViewById(R.id.imageMovie));
        Screens.tap(home, home.findViewById(R.id.imageSeries));
        Screens.tap(home, home.findViewById(R.id.imageSetting));
        // Includes a tap on Settings, which would show an ad on every tap for a non-premium user.
        assertEquals(0, adsShown);
        // The banner container is left with no children, not just hidden.
        assertEquals(0, ((LinearLayout) home.findViewById(R.id.bannerContainer)).getChildCount());
    }

    private void countAds() {
        UnityAds.addListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                adsShown++;
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            }
        });
    }
}
