/*
 * Checks DateHelper's two steps: parseDate turns RFC 822 and ISO 8601 strings into a Date or null,
 * and formatDate phrases a date relative to a given now.
 */
package com.mivorio.dev184849.app330001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The feed's pubDate parsed and shown relative to now. */
@RunWith(RobolectricTestRunner.class)
public class DateHelperTest {
    private static final long DEC_15_2026_10H_UTC = 1797328800000L;

    @Test
    public void parsesRfc822AndIso8601() {
        assertEquals(DEC_15_2026_10H_UTC, DateHelper.parseDate("Tue, 15 Dec 2026 10:00:00 +0000").getTime());
        // 11:00 at +0100 is 10:00 UTC, the same instant as the line above.
        assertEquals(DEC_15_2026_10H_UTC, DateHelper.parseDate("15 Dec 2026 11:00:00 +0100").getTime());
        assertEquals(DEC_15_2026_10H_UTC, DateHelper.parseDate("2026-12-15T10:00:00Z").getTime());
        // 12:00:00.250 at +02:00 is 10:00:00.250 UTC, hence the extra 250 ms.
        assertEquals(DEC_15_2026_10H_UTC + 250, DateHelper.parseDate("2026-12-15T12:00:00.250+02:00").getTime());
        assertNull(DateHelper.parseDate("garbage"));
    }

    @Test
    public void formatsRelativeToGivenNow() {
        Date date = new Date(DEC_15_2026_10H_UTC);
        // now is passed in, so the phrase is fixed: a date two hours before now reads as past, and
        // one five minutes after now reads as future.
        assertEquals("2 hours ago", DateHelper.formatDate(date, new Date(DEC_15_2026_10H_UTC + 2 * 3600 * 1000L)));
        assertEquals("In 5 minutes", DateHelper.formatDate(date, new Date(DEC_15_2026_10H_UTC - 5 * 60 * 1000L)));
    }
}
