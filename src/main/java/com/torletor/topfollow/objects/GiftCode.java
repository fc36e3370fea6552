package com.torletor.topfollow.objects;

public class GiftCode {
    private String code;

    public String getCode() {
        return code;
    }
}
