package com.fm.openinstall;

import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.JsonObject;

/**
 * Stand-in for the OpenInstall SDK (not served here). A wake-up hands on the query parameters of
 * the link that opened the app, as a JSON object. The link an install came from is known only to
 * OpenInstall's servers, so this stand-in never answers getInstall.
 */
public class OpenInstall {

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null) {
            return;
        }
        JsonObject data = new JsonObject();
        for (String name : uri.getQueryParameterNames()) {
            data.addProperty(name, uri.getQueryParameter(name));
        }
        adapter.onWakeUp(new AppData(data.toString()));
    }

    public static void getInstall(AppInstallAdapter adapter) {
    }
}
