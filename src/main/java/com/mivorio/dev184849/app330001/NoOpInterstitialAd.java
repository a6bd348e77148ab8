package com.mivorio.dev184849.app330001;

import android.app.Activity;

/**
 * No ad is ever loaded, so shouldShowAd always returns false.
 */
public final class NoOpInterstitialAd extends InterstitialAdController
{
  // Returns false to force this class to do nothing
  @Override
  protected final boolean isAdLoaded() { return false; }
  @Override
  protected final boolean loadAd(Activity activity) { return false; }
  @Override
  protected final void showAd() { return; }

}
