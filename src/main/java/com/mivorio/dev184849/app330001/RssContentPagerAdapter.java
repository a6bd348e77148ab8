/*
 * Pager adapter that turns the cursor's current row into a content fragment holding the title,
 * link, body and a formatted publication date, plus the activity's display options.
 */
package com.mivorio.dev184849.app330001;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class RssContentPagerAdapter extends CursorPagerAdapter {
    final RSSClassicContentActivity activity;
    
    public RssContentPagerAdapter(RSSClassicContentActivity activity, Context context,
            FragmentManager fragmentManager, Cursor cursor) {
        super(context, fragmentManager, cursor);
        this.activity = activity;
    }

    @Override
    public final Fragment createFragment(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column.
        int columnIndex = cursor.getColumnIndexOrThrow("title");
        String title = cursor.getString(columnIndex);
        columnIndex = cursor.getColumnIndexOrThrow("link");
        
        String link = cursor.getString(columnIndex);
        String body = RSSClassicContentActivity.getItemContent(cursor);
        String pubDate = "";
        columnIndex = cursor.getColumnIndexOrThrow("pubdate");
        String dateString = cursor.getString(columnIndex);
        // A null or empty date, or one DateHelper cannot parse, leaves the date as an empty
        // string.
        if (dateString != null && !dateString.equals("")) {
            Date documentDate = DateHelper.parseDate(dateString);
            Date currentDate = new Date();
            pubDate = documentDate != null ? DateHelper.formatDate(documentDate, currentDate) : "";
        }
        return RSSContentFragment.newInstance(title, link, body, pubDate, activity.displayOptions);
    }
}
