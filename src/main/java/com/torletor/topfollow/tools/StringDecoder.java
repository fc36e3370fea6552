/*
 * Builds byte strings and key text at runtime from Base64 pieces, some of which first pass through
 * AccountContext(2).transform. deriveBytes picks one of four index lists by kind and collects the
 * source characters at those positions. ResponseCallback uses kind 2 on the app token to get its
 * AES IV. getAesKey returns text that ResponseCallback Base64-decodes once more to get its AES
 * key.
 */
package com.torletor.topfollow.tools;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.instagram.AccountContext;

import java.util.List;

public abstract class StringDecoder {
    public static boolean initialized = false;

    // Builds bytes from the characters of source at the positions of a decoded index list
    public static byte[] deriveBytes(int kind, String source) {
        Gson gson;
        String indexJson;
        TypeToken<List<Integer>> typeToken;
        // Kinds 0, 1 and 2 each have their own list, and any other value, negative ones included,
        // uses the last list.
        if (kind == 0) {
            gson = new Gson();
            byte[] decode = Base64.decode("WzEyMSwgNzAsIDM5LCA0MiwgNjMsIDQ2LCAyMywgODcsIDY5LCAzMywgMTA3LCAxMTQsIDUxLCAxMTIsI" + new AccountContext(2).transform("Tq8nrDINQqRU6wtATlYp7AO5hKQG30HPR/jPvjBWYXWzzqqdHqOkGEEmbxOmMFbrwjh/qXOZt1m2S5rK4SirCgWeGz89NgGT16n9WszMH0FvvOWOjCltuzfV2tfZsW4mc+xC+DvDv4bVe4jQwIjcUg=="), Base64.NO_WRAP);
            indexJson = new String(decode);
            typeToken = new TypeToken<List<Integer>>() {
            };
        } else if (kind == 1) {
            gson = new Gson();
            byte[] decode2 = Base64.decode("RFEyTENBeU15d2dPRGNzSURZNUxDQXpNeXdnTVRBM0xDQXhNVFFzSURVeExDQXhNVElzSURrMExDQTFPVjA9", Base64.NO_WRAP);
            StringBuilder sb = new StringBuilder("WzEyMSwgNzAsIDM5LCA0MiwgNjMsI");
            sb.append(new String(decode2));
            byte[] decode3 = Base64.decode(sb.toString(), Base64.NO_WRAP);
            indexJson = new String(decode3);
            typeToken = new TypeToken<List<Integer>>() {
            };
        } else if (kind == 2) {
            gson = new Gson();
            byte[] decode4 = Base64.decode("WzEyLCAyNywgNDMsIDksIDI0LCAzMywgNywgNDks" + new AccountContext(2).transform("Zeb77RQ2jm5m1iyeFzizXzSxitGHoEP7J2R2OC6KjTBvgGr1l4vjIcYtHxSAaI8q"), Base64.NO_WRAP);
            indexJson = new String(decode4);
            typeToken = new TypeToken<List<Integer>>() {
            };
        } else {
            gson = new Gson();
            byte[] decode5 = Base64.decode("WzEzNCwgNzAsIDM5LCA4NCwgNjMsIDQ2LCAyMzEsIDg3LCA2OSwgMzMsIDk0LCAxMTQsIDUx" + new AccountContext(2).transform("RhrnhLdgGXA4K+KmjU2SGbN4j5rpQSdeYtFU0YvvQ9dIEygmUYC3QOg1h1IpGjNsjnneXpf35h/Xod1w62jcETdo+I7vfCx6ye3NX0FH2myQKYI76X3rZ96ovep/rccF62aI2PtPVYafQbZkghNemnhngp9Z2aWV2FKIxKG1DK8="), Base64.NO_WRAP);
            indexJson = new String(decode5);
            typeToken = new TypeToken<List<Integer>>() {
            };
        }
        // Each entry is a position in source. For example, positions [2, 0] over "abc" give "ca".
        // Every position must be below source.length(), or the array access throws
        // ArrayIndexOutOfBoundsException.
        List indexes = (List) gson.fromJson(indexJson, typeToken.getType());
        StringBuilder bytes = new StringBuilder();
        for (int i = 0; i < indexes.size(); i++) {
            bytes.append(source.toCharArray()[((Integer) indexes.get(i)).intValue()]);
        }
        // getBytes uses the platform charset, so the byte count equals the list length only when
        // the picked characters are single-byte, as Base64 text is.
        return bytes.toString().getBytes();
    }

    public static String getAesKey() {
        // The middle piece is decoded first and placed between two literal parts. The joined text
        // is then decoded again to give the return value.
        byte[] decode = Base64.decode("WkhkSGRPYkZGNVkwaEdhVk5JUWtOVmEx", Base64.NO_WRAP);
        StringBuilder sb = new StringBuilder("VTNwR1VVNVhaSGxpUm14dV");
        sb.append(new String(decode));
        sb.append("pyT1dWRU5ETT0=");
        byte[] decode2 = Base64.decode(sb.toString(), Base64.NO_WRAP);
        return new String(decode2);
    }
}
