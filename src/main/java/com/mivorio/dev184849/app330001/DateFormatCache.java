/*
 * Gives each thread its own map of SimpleDateFormat instances keyed by pattern, set to UTC and
 * held through a SoftReference so memory pressure can drop the map, which is rebuilt on the next
 * call.
 */
package com.mivorio.dev184849.app330001;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class DateFormatCache {
    private static final ThreadLocal cache = new SoftHashMapThreadLocal();

    public static SimpleDateFormat getFormat(String pattern, boolean rtl) {
        Map formats = (Map) ((SoftReference) cache.get()).get();
        if (formats == null) {
            formats = new HashMap();
            // A cleared reference is replaced with a fresh empty map for this thread.
            cache.set(new SoftReference(formats));
        }

        // The key is the pattern alone, so the rtl flag of the first call for a pattern fixes its
        // locale for later calls on that thread.
        SimpleDateFormat sdf = (SimpleDateFormat) formats.get(pattern);
        if (sdf == null) {

            if (rtl) {
                sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            }
            else {
                sdf = new SimpleDateFormat(pattern, Locale.US);
            }

            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            formats.put(pattern, sdf);
        }

        return sdf;
    }
}
