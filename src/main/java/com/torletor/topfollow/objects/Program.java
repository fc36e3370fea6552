package com.torletor.topfollow.objects;

public class Program {
    private String id;
    private String app_name;
    private String app_description;
    private String app_icon;
    private String app_package;
    private int gift_coin;

    public String getId() {
        return id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_description() {
        return app_description;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public String getApp_package() {
        return app_package;
    }

    public int getGift_coin() {
        return gift_coin;
    }
}
