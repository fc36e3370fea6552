/*
 * Holds the API base address and small helpers for building request values: an app token made from
 * the package name and the settings hash, plus random strings and numbers in fixed shapes. Each
 * helper creates its own java.util.Random, so the helpers share no state.
 */
package com.torletor.topfollow.tools;

import android.util.Base64;

import com.torletor.topfollow.app.MyApplication;
import com.torletor.topfollow.helper.AppHelper;

import java.util.Random;

public abstract class ApiUtils {
    public static final String DECODED_VALUE = new String(Base64.decode("aHR0cHM6Ly9uaXZhZm9sbG93ZXIuYXBwL2FwaS90b3Bmb2xsb3ctdjcv", Base64.NO_WRAP));
    /**
     * A JVM system property named topfollow.base_url replaces the decoded default when it is set.
     * Otherwise DECODED_VALUE is used as it stands.
     */
    public static final String BASE_URL = System.getProperty("topfollow.base_url", DECODED_VALUE);

    // Package name and settings hash, Base64 encoded three times
    public static String getAppToken() {
        // The package name and the hash are joined with three underscores before encoding. NO_WRAP
        // on every pass keeps line breaks out of the token. ResponseCallback also uses this token
        // to derive its AES IV, so changing the format breaks decryption there.
        return Base64.encodeToString(Base64.encode(Base64.encode((MyApplication.getContext().getPackageName() + "___" + new AppHelper().getSettings().getTop_hash()).getBytes(), Base64.NO_WRAP), Base64.NO_WRAP), Base64.NO_WRAP);
    }

    /**
     * Returns exactly length characters drawn from 61 symbols, because the alphabet has no '0'. A
     * length of 0 gives an empty string.
     */
    public static String randomLetters(int length) {
        char[] charArray = "abcdefghijklmnopqrstuvwxyz123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        Random random = new Random();
        StringBuilder sb = new StringBuilder(random.nextInt(9));
        for (int i = 0; i < length; i++) {
            sb.append(charArray[random.nextInt(charArray.length)]);
        }
        return sb.toString();
    }

    /**
     * Always returns a single digit from 4 to 9.
     */
    public static int randomCode() {
        char[] charArray = "456789".toCharArray();
        Random random = new Random();
        StringBuilder sb = new StringBuilder(random.nextInt(9));
        sb.append(charArray[random.nextInt(charArray.length)]);
        return Integer.parseInt(sb.toString());
    }

    /**
     * The result can start with 0, which is why it is returned as a String rather than a number.
     */
    public static String randomDigits(int length) {
        char[] charArray = "0123456789".toCharArray();
        Random random = new Random();
        StringBuilder sb = new StringBuilder(random.nextInt(9));
        for (int i = 0; i < length; i++) {
            sb.append(charArray[random.nextInt(charArray.length)]);
        }
        return sb.toString();
    }

    /**
     * The bound is inclusive, so max 3 yields 0 to 3. A max below 0 makes nextInt throw
     * IllegalArgumentException.
     */
    public static int randomInt(int max) {
        return new Random().nextInt(max + 1);
    }
}
