package com.torletor.topfollow.objects;

public class InstagramResult {
    private String message;
    private boolean require_login;

    public String getMessage() {
        return message;
    }

    public boolean isRequire_login() {
        return require_login;
    }
}
