/*
 * Base class that rations interstitial ads with a shared preferences file: an ad is allowed only
 * when one is loaded and the stored expiration time has passed. Subclasses supply loading and
 * showing; shouldShowAd only decides and never calls showAd.
 */
package com.mivorio.dev184849.app330001;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Random;

public abstract class InterstitialAdController
{
  boolean enabled = true;

  protected abstract boolean isAdLoaded();
  protected abstract boolean loadAd(Activity activity);
  protected abstract void showAd();

  public final boolean shouldShowAd(Activity param)
  {
    boolean showAd = false;
    if (param != null)
    {
      if (isAdLoaded())
      {
        SharedPreferences sharedPreferences = param.getSharedPreferences("com.mivorio.dev184849.app330001.interstitial", 0);
        // A missing key reads as -1, so the first check on a device passes.
        long adExpiration = sharedPreferences.getLong("interstitialAdExpiration", -1L);
        if (System.currentTimeMillis() > adExpiration)
        {
          showAd = true; // Only show if interstitial was not shown in the last 15 minutes.
          loadAd(param);
          SharedPreferences.Editor editor = param.getSharedPreferences("com.mivorio.dev184849.app330001.interstitial", 0).edit();
          editor.putLong("interstitialAdExpiration", System.currentTimeMillis() + 900000L); // 15 * 60 * 1000
          editor.commit();
          // nextInt(3) gives 0 to 2, so the stored count is 2, 3 or 4.
          int numEventsBeforeNextAd = new Random().nextInt(3) + 2;
          SharedPreferences.Editor editor2 = param.getSharedPreferences("com.mivorio.dev184849.app330001.interstitial", 0).edit();
          editor2.putInt("interstitialAdEventCount", numEventsBeforeNextAd);
          editor2.commit();
        }
      }
    }
    return showAd;
  }
}
