/*
 * Starts a view intent for the url; with no app able to handle it, startActivity throws
 * ActivityNotFoundException.
 */
package com.example.yld.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {
    /**
     * Opens the url in the browser.
     */
    public static void setIeIntent(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
