package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng's share image (not served here): the stand-in share sends text only.
 */
public class UMImage {
    public UMImage(Context context, String url) {
    }
}
