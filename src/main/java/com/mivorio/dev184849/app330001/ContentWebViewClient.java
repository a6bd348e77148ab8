/*
 * WebViewClient for a content fragment's web view that decides where each URL goes and copies the
 * page load state into the fragment's loading flag and progress display. Scheme links become
 * intents started from the fragment, and any failure there falls back to loading the URL in the
 * view.
 */
package com.mivorio.dev184849.app330001;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ContentWebViewClient extends WebViewClient {
    final RSSContentFragment fragment;
    
    private ContentWebViewClient(RSSContentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is unused; this constructor only forwards to the private one.
     */
    ContentWebViewClient(RSSContentFragment fragment, byte ignored) {
        this(fragment);
    }
    
    /**
     * Handles every URL itself: dial, mail, map and market links go to intents,
     * links followed from a page go to an external handler, everything else
     * loads in the web view.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String link) {
        if (link.startsWith("tel:")) {
            try {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(link));
                this.fragment.startActivity(callIntent);
                return true;
            } catch (Exception e) {
                webView.loadUrl(link);
                return true;
            }
        }
        if (link.startsWith("mailto:") || link.startsWith("geo:")
                || link.startsWith("market://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                this.fragment.startActivity(intent);
                return true;
            } catch (Exception e) {
                webView.loadUrl(link);
                return true;
            }
        }
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        // UNKNOWN_TYPE means no tapped element, so the URL loads in the view.
        if (hitTestResult == null || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
            webView.loadUrl(link);
        } else {
            try {
                // Asset URLs stay inside the web view even when tapped.
                if (URLUtil.isAssetUrl(link)) {
                    webView.loadUrl(link);
                    return true;
                }
                
                try {
                    LinkHelper.openLink(webView.getContext(), link);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // When no app can open the link, it loads in the view instead.
                    webView.loadUrl(link);
                    return true;
                }
            } catch (Exception e) {
                webView.loadUrl(link);
            }
        }
        // Returning true on every path means the web view never loads a URL by itself; each load
        // here is an explicit loadUrl call.
        return true;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // The flag is set before the progress shows and is cleared again in onPageFinished.
        this.fragment.loading = true;
        this.fragment.showProgress();
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        this.fragment.loading = false;
        this.fragment.hideProgress();
    }

}
