package com.torletor.topfollow.objects;

public class OrderResult {
    private String status;
    private String captcha_type;
    private String captcha_key;
    private Account account;

    public String getStatus() {
        return status;
    }

    public String getCaptcha_type() {
        return captcha_type;
    }

    public String getCaptcha_key() {
        return captcha_key;
    }

    public Account getAccount() {
        return account;
    }
}
