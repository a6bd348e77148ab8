package com.mivorio.dev184849.app330001;

import android.app.Activity;

/**
 * Same behavior: isAdLoaded is false, so shouldShowAd never returns true.
 */
public final class NoOpInterstitialAdAlt extends InterstitialAdController
{
  // Returns false to force this class to do nothing
    @Override
    protected final boolean isAdLoaded() { return false; }
    @Override
    protected final boolean loadAd(Activity activity) { return false; }
    @Override
    protected final void showAd() { return; }

}
