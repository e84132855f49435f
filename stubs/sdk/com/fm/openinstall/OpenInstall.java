package com.fm.openinstall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.JsonObject;

/**
 * Stand-in for the OpenInstall SDK (not served here). A wake-up hands on the query parameters of
 * the link that opened the app, as a JSON object. Install data is matched through the clipboard:
 * while it holds the app's product share link, getInstall hands on that link's parameters the same
 * way, each time it is asked; otherwise it does not answer.
 */
public class OpenInstall {
    private static final String SHARE_LINK = "youleduiAPP/#/shareDetail?";
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null) {
            return;
        }
        adapter.onWakeUp(toAppData(uri));
    }

    public static void getInstall(AppInstallAdapter adapter) {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        CharSequence text = clip == null ? null : clip.getItemAt(0).getText();
        int at = text == null ? -1 : text.toString().indexOf(SHARE_LINK);
        if (at < 0) {
            return;
        }
        String query = text.toString().substring(at + SHARE_LINK.length());
        adapter.onInstall(toAppData(new Uri.Builder().encodedQuery(query).build()));
    }

    private static AppData toAppData(Uri uri) {
        JsonObject data = new JsonObject();
        for (String name : uri.getQueryParameterNames()) {
            data.addProperty(name, uri.getQueryParameter(name));
        }
        return new AppData(data.toString());
    }
}
