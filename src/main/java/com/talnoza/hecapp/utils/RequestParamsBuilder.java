/*
 * Builds the JSON request payload: a fixed set of common fields, followed by the caller's
 * parameters under body.
 */
package com.talnoza.hecapp.utils;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

/**
 * 请求参数构造器
 */

public class RequestParamsBuilder {

    private static LinkedHashMap<String, Object> buildCommonParams(AppPreferences prefs) {
        LinkedHashMap<String, Object> commonParamsMap = new LinkedHashMap<>();
        // A missing token is sent as an empty string; LinkedHashMap keeps the JSON key order
        // token, platform, versionName, systemVerion, body.
        commonParamsMap.put("token", prefs.getString("PREF_USER_TOKEN", ""));
        commonParamsMap.put("platform", "1");
        commonParamsMap.put("versionName", "2.1.0");
        commonParamsMap.put("systemVerion", AppUtils.getSystemVersion());
        return commonParamsMap;
    }

    /**
     * 构造请求json
     * @param params 请求内容的参数
     */
    public static String buildRequestJson(ParamMap params, AppPreferences prefs) {
        LinkedHashMap<String, Object> postMap = buildCommonParams(prefs);
        if(params != null) {
            postMap.put("body", params.getParams());
        }else {
            // Null params produce "body":"" rather than an empty object.
            postMap.put("body", "");
        }


        Gson gson = new Gson();
        return gson.toJson(postMap);
    }
}
