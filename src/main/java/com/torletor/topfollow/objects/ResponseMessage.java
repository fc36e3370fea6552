package com.torletor.topfollow.objects;

public class ResponseMessage {
    private String status;

    public String getStatus() {
        return status;
    }
}
