/*
 * Turns a map into a JSON string, creating a new Gson for each call.
 */
package com.example.yld.util;

import com.google.gson.Gson;

import java.util.Map;

public class JsonUtil {
    public static String parseMapToJson(Map map) {
        return new Gson().toJson(map);
    }
}
