package com.torletor.topfollow.objects;

public class InstagramUser {
    private String pk;
    private String username;
    private String profile_pic_url;
    private int follower_count;
    private int media_count;
    private boolean is_private;

    public String getPk() {
        return pk;
    }

    public String getUsername() {
        return username;
    }

    public String getProfile_pic_url() {
        return profile_pic_url;
    }

    public int getFollower_count() {
        return follower_count;
    }

    public int getMedia_count() {
        return media_count;
    }

    public boolean getIs_private() {
        return is_private;
    }
}
