/*
 * Downloads an RSS document and turns each item element into a ContentValues row keyed title,
 * link, pubdate and content. read opens the HTTP connection and hands the stream to parse. parse
 * walks the pull parser's events: it opens a row at each item start tag, fills the row from the
 * child tags, and keeps the description aside until the item ends. Rows come back in document
 * order, and tags outside an item are ignored.
 */
package com.mivorio.dev184849.app330001;

import android.content.ContentValues;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an RSS 2.0 feed into rows for the item store: title, link, pubdate (as given) and content
 * (content:encoded, else description). Blocks; call it off the UI thread.
 */
final class FeedReader {

    static List<ContentValues> read(String address) throws IOException, XmlPullParserException {
        // An error status makes getInputStream throw IOException, which reaches the caller.
        final HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            final InputStream in = connection.getInputStream();
            try {
                return parse(in);
            } finally {
                // The stream is closed whether parse returns or throws, and the outer finally then
                // disconnects.
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    static List<ContentValues> parse(InputStream in) throws IOException, XmlPullParserException {
        final XmlPullParser parser = Xml.newPullParser();
        // Android's parser processes namespaces; without that a name keeps its prefix (content:encoded).
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // A null encoding lets the parser take the encoding from the XML declaration or the byte
        // order mark.
        parser.setInput(in, null);
        final List<ContentValues> items = new ArrayList<ContentValues>();
        // Holds the row being filled. It is null between items, which is how channel-level tags
        // such as the feed's own title and link are skipped.
        ContentValues item = null;
        // Held apart so that content:encoded wins whichever of the two tags comes first inside the
        // item.
        String description = null;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // getName is null for text events, but name is only compared after the event has been
            // checked to be a tag.
            final String name = parser.getName();
            if (event == XmlPullParser.START_TAG) {
                if (name.equals("item")) {
                    item = new ContentValues();
                    description = null;
                } else if (item != null) {
                    switch (name) {
                        case "title":
                        case "link":
                            // nextText reads the element's text and leaves the parser on its end
                            // tag. An element that contains child elements makes nextText throw
                            // XmlPullParserException.
                            item.put(name, parser.nextText());
                            break;
                        case "pubDate":
                            // The key is lower case, unlike the tag, and the date text is stored
                            // as the feed gives it.
                            item.put("pubdate", parser.nextText());
                            break;
                        case "content:encoded":
                            item.put("content", parser.nextText());
                            break;
                        case "description":
                            description = parser.nextText();
                            break;
                        default:
                            break;
                    }
                }
            } else if (event == XmlPullParser.END_TAG && name.equals("item") && item != null) {
                // When the item has neither tag, description is still null, so the row holds a
                // null content value.
                if (!item.containsKey("content")) {
                    item.put("content", description);
                }
                items.add(item);
                // Until the next item start tag, child tags are ignored again.
                item = null;
            }
        }
        return items;
    }
}
