package com.unity3d.services.banners;

import android.content.Context;

/**
 * Stand-in for the Unity Ads SDK's banner size (an ad service, not rebuilt here): a standard
 * 320 x 50 dp banner.
 */
public class UnityBannerSize {

    final int width;
    final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static UnityBannerSize getDynamicSize(Context context) {
        return new UnityBannerSize(320, 50);
    }
}
