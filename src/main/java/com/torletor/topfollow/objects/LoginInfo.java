package com.torletor.topfollow.objects;

public class LoginInfo {
    private String pk;
    private String username;
    private String token;
    private String o_h;
    private String i_h;
    private int coin;
    private int gem;

    public String getPk() {
        return pk;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getO_h() {
        return o_h;
    }

    public String getI_h() {
        return i_h;
    }

    public int getCoin() {
        return coin;
    }

    public int getGem() {
        return gem;
    }
}
