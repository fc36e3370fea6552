package com.torletor.topfollow.objects;

public class InviteInfo {
    private String status;
    private boolean invited;
    private String invite_code;
    private int invited_count;
    private int earned_crystals;

    public String getStatus() {
        return status;
    }

    public boolean isInvited() {
        return invited;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public int getInvited_count() {
        return invited_count;
    }

    public int getEarned_crystals() {
        return earned_crystals;
    }
}
