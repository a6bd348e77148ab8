/*
 * Shows one feed item. newInstance packs the title, link, body, date and an ItemClickAction into
 * the fragment's arguments, and onCreateView reads them back to fill the title and date views and
 * to load a web view. The web view either opens the link as a page or renders the stored HTML
 * body. A ContentWebViewClient built with this fragment is attached before any load starts, and
 * showProgress and hideProgress toggle the bar.
 */
package com.mivorio.dev184849.app330001;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One RSS item: its title, date and body, with a progress bar while the web view loads.
 */
public class RSSContentFragment extends Fragment {
    boolean loading;
    private ProgressBar progressBar;

    /**
     * The values go into the arguments Bundle rather than into fields, so the platform can
     * recreate the fragment with them; these keys must match the ones onCreateView reads.
     */
    static RSSContentFragment newInstance(String title, String link, String body, String pubDate,
            ItemClickAction displayOptions) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("link", link);
        args.putString("body", body);
        args.putString("pubDate", pubDate);
        args.putSerializable("displayOptions", displayOptions);
        RSSContentFragment fragment = new RSSContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final View view = inflater.inflate(R.layout.rss_content_page, container, false);
        ((TextView) view.findViewById(R.id.rss_content_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.rss_content_date)).setText(args.getString("pubDate"));
        progressBar = (ProgressBar) view.findViewById(R.id.rss_content_progress);
        final WebView webView = (WebView) view.findViewById(R.id.rss_content_webview);
        webView.setWebViewClient(new ContentWebViewClient(this, (byte) 0));
        final String link = args.getString("link");
        // Only OPEN_LINK_IN_APP loads the link as a page; any other value, including a missing
        // one, renders the body instead.
        if (args.getSerializable("displayOptions") == ItemClickAction.OPEN_LINK_IN_APP) {
            webView.loadUrl(link);
        } else {
            // The link as base URL resolves the body's relative links.
            webView.loadDataWithBaseURL(link, args.getString("body"), "text/html", "utf-8", null);
        }
        return view;
    }

    /**
     * progressBar is assigned only in onCreateView, so neither of these two may be called before
     * the view exists.
     */
    void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }
}
