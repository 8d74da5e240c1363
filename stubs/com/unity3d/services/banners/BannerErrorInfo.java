package com.unity3d.services.banners;

/**
 * Stand-in for the Unity Ads SDK's banner error (an ad service, not rebuilt here). The stand-in
 * banner never fails, so nothing creates one.
 */
public class BannerErrorInfo {
}
