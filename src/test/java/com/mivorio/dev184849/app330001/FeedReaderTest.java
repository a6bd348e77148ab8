/*
 * Feeds XML to FeedReader.parse, from the stub file or from an inline string, and checks the
 * ContentValues it returns. There is one entry per item, in document order, with content taken
 * from content:encoded when present and from description otherwise.
 */
package com.mivorio.dev184849.app330001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedReaderTest {

    @Test
    public void encodedContentWinsOverDescriptionWhichIsTheFallback() throws Exception {
        // The stub path is relative to the working directory, which is the project root when run
        // through Maven.
        List<ContentValues> stub = FeedReader.parse(new FileInputStream("stubs/feed.xml"));
        assertEquals(3, stub.size()); // the channel's own title and link make no item
        assertEquals("<p>The <b>full</b> welcome text. <a href=\"mailto:news@localhost\">Write to us</a>.</p>",
                stub.get(0).getAsString("content"));
        assertEquals("<p>This item has a description and no encoded content.</p>", stub.get(1).getAsString("content"));
        // The link is kept exactly as written, even with a tel: scheme.
        assertEquals("tel:+15550100", stub.get(2).getAsString("link"));
    }

    @Test
    public void itemsWithMissingFieldsAreKept() throws Exception {
        // The content namespace is declared so that content:encoded is the content module's
        // element; the first item has no title, and the second has only a title.
        String feed = "<rss xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel><title>Channel</title>"
                + "<item><content:encoded>Body</content:encoded><description>Summary</description></item>"
                + "<item><title>Bare</title></item></channel></rss>";
        List<ContentValues> items = FeedReader.parse(new ByteArrayInputStream(feed.getBytes("UTF-8")));
        assertEquals(2, items.size());
        assertEquals("Body", items.get(0).getAsString("content"));
        // Missing fields come back as null rather than as empty strings, and the item is still
        // kept.
        assertNull(items.get(0).getAsString("title"));
        assertEquals("Bare", items.get(1).getAsString("title"));
        assertNull(items.get(1).getAsString("content"));
        assertNull(items.get(1).getAsString("link"));
        assertNull(items.get(1).getAsString("pubdate"));
    }
}
