package com.torletor.topfollow.objects;

public class VerifyInfo {
    private String status;

    public String getStatus() {
        return status;
    }
}
