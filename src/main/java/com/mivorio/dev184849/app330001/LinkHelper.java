/*
 * Hands a link string to the system as an ACTION_VIEW intent, so that an app registered for that
 * kind of URI opens it.
 */
package com.mivorio.dev184849.app330001;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class LinkHelper {

    /**
     * Opens the link with whatever app views it. ActivityNotFoundException reaches the caller.
     */
    static void openLink(Context context, String link) {
        // Uri.parse doesn't validate the link. A link no app handles fails only when the activity
        // is started.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
