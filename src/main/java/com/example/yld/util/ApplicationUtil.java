/*
 * Holds the JSON media type used to build request bodies, as AppTestCase.json does.
 */
package com.example.yld.util;

import okhttp3.MediaType;

public class ApplicationUtil {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
}
