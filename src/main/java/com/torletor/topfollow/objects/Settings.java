package com.torletor.topfollow.objects;

public class Settings {
    private int comment_fee;
    private int follow_fee;
    private int follow_threads_fee;
    private int like_fee;
    private int vip_fee;
    private int img_count;
    private int install_app_count;
    private String default_action;
    private String top_hash;
    private String topUser_agent;
    private String support_link;
    private String share_link;
    private String smm_link;
    private String privacy_policy_description;
    private String mss;
    private String update_description;
    private String update_download_link;
    private boolean update_enable;
    private boolean repair_mode;
    private boolean force_profile;
    private boolean force_post;

    public int getComment_fee() {
        return comment_fee;
    }

    public int getFollow_fee() {
        return follow_fee;
    }

    public int getFollow_threads_fee() {
        return follow_threads_fee;
    }

    public int getLike_fee() {
        return like_fee;
    }

    public int getVip_fee() {
        return vip_fee;
    }

    public int getImg_count() {
        return img_count;
    }

    public int getInstall_app_count() {
        return install_app_count;
    }

    public String getDefault_action() {
        return default_action;
    }

    public String getTop_hash() {
        return top_hash;
    }

    public String getTopUser_agent() {
        return topUser_agent;
    }

    public String getSupport_link() {
        return support_link;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getSmm_link() {
        return smm_link;
    }

    public String getPrivacy_policy_description() {
        return privacy_policy_description;
    }

    public String getMss() {
        return mss;
    }

    public String getUpdate_description() {
        return update_description;
    }

    public String getUpdate_download_link() {
        return update_download_link;
    }

    public boolean isUpdate_enable() {
        return update_enable;
    }

    public boolean isRepair_mode() {
        return repair_mode;
    }

    public boolean isForce_profile() {
        return force_profile;
    }

    public boolean isForce_post() {
        return force_post;
    }
}
