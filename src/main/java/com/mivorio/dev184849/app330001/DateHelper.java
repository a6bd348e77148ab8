/*
 * Turns the date text of feed items into Date values and renders a Date as a span relative to
 * another moment. Parsing tries a fixed list of formats in order and returns null when none fits.
 * Formatting takes the moment to compare against as an argument, so a caller parses first and then
 * formats against the current time.
 */
package com.mivorio.dev184849.app330001;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.util.Date;

final class DateHelper {
    /**
     * RFC 822 as RSS writes it (with and without the weekday), then ISO 8601 with and without
     * milliseconds.
     */
    private static final String[] PATTERNS = {
        "EEE, dd MMM yyyy HH:mm:ss Z",
        "dd MMM yyyy HH:mm:ss Z",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
    };

    /**
     * Returns null when no pattern parses the text.
     */
    static Date parseDate(String text) {
        for (String pattern : PATTERNS) {
            try {
                // The first pattern that parses wins, so the RFC 822 forms are tried before ISO
                // 8601. Surrounding whitespace, common in feed text, is removed first.
                return DateFormatCache.getFormat(pattern, false).parse(text.trim());
            } catch (ParseException e) {
                // Try the next pattern
            }
        }
        // Reached only when every pattern threw ParseException.
        return null;
    }

    /**
     * The date relative to now, such as "5 minutes ago" or "in 2 days".
     */
    static String formatDate(Date date, Date now) {
        // The smallest unit shown is the minute, so two times a few seconds apart are never
        // described in seconds.
        return DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
