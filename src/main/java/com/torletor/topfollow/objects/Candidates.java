package com.torletor.topfollow.objects;

public class Candidates {
    private String url;

    public String getUrl() {
        return url;
    }
}
