/*
 * Small static parsing helpers; each turns a failure into a false or null result instead of
 * letting an exception escape.
 */
package com.torletor.topfollow.helper;

import com.google.gson.Gson;

import org.json.JSONObject;

public class Utils {
    /**
     * True only for values that fit in an int, so "12345678901" and null both give false.
     */
    public static boolean isNumber(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Checks for one fixed image file name in the URL; a null url throws NullPointerException.
     */
    public static boolean isProfileCustom(String url) {
        return !url.contains("44884218_345707102882519_2446069589734326272_n.jpg");
    }

    /**
     * Reads one top-level key and maps its value to classOfT; bad JSON, a missing key or a type
     * mismatch all return null.
     */
    public static <T> T parseObject(String json, String keyValue, Class<T> classOfT) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return new Gson().fromJson(jsonObject.get(keyValue).toString(), classOfT);
        }catch (Exception e) {
            return null;
        }
    }
}
