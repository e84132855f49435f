package com.xunmeng.duoduojinbao;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for PDD Jinbao (not served here): opens the goods url with a plain ACTION_VIEW, for the
 * PDD app or the browser. The back link is only for the PDD app, so it is dropped.
 */
public class JinbaoUtil {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void openPdd(String url, String backParams) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
