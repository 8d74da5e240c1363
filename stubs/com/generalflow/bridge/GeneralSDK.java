package com.generalflow.bridge;

/**
 * Stand-in for the premium-purchase SDK (a billing service, not rebuilt here). It answers every
 * purchase unpaid, so ads stay on, and has no way to be set paid.
 */
public final class GeneralSDK {

    private static final GeneralSDK instance = new GeneralSDK();

    private boolean premium;

    private GeneralSDK() {
    }

    public static GeneralSDK getInstance() {
        return instance;
    }

    public boolean shouldShowAds() {
        return !premium;
    }

    /** Starts a purchase; the stand-in answers it unpaid and returns whether the user is premium. */
    public boolean purchase() {
        return premium;
    }
}
