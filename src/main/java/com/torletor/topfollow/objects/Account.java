package com.torletor.topfollow.objects;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One signed-in account, stored as a row of the accounts table. The fields marked @Ignore are not
 * columns: is_private, status, delay and error are runtime state, and block and daily_coin come
 * only with the server's account data.
 */
@Entity(tableName = "accounts")
public class Account {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String pk;
    private String username;
    private String i_c;
    private String auth;
    private String u_p;
    private String user_agent;
    private String mid;
    private String rur;
    private String shbid;
    private String shbts;
    private String claim;
    private String device_id;
    private String family_device_id;
    private String pigeon_session_id;
    private int coin;
    private int gem;
    private String profile_pic_url;
    private String full_name;
    private String media_count;
    private String follower_count;
    private String o_h;
    private String i_h;
    private String token;
    private long unfollow_check_time;
    private int follow_count;
    private int is_vip;

    @Ignore
    private boolean is_private;
    @Ignore
    private int status;
    @Ignore
    private int delay;
    @Ignore
    private String error;
    @Ignore
    private boolean block;
    @Ignore
    private int daily_coin;

    public Account() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getI_c() {
        return i_c;
    }

    public void setI_c(String i_c) {
        this.i_c = i_c;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getU_p() {
        return u_p;
    }

    public void setU_p(String u_p) {
        this.u_p = u_p;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getRur() {
        return rur;
    }

    public void setRur(String rur) {
        this.rur = rur;
    }

    public String getShbid() {
        return shbid;
    }

    public void setShbid(String shbid) {
        this.shbid = shbid;
    }

    public String getShbts() {
        return shbts;
    }

    public void setShbts(String shbts) {
        this.shbts = shbts;
    }

    public String getClaim() {
        return claim;
    }

    public void setClaim(String claim) {
        this.claim = claim;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getFamily_device_id() {
        return family_device_id;
    }

    public void setFamily_device_id(String family_device_id) {
        this.family_device_id = family_device_id;
    }

    public String getPigeon_session_id() {
        return pigeon_session_id;
    }

    public void setPigeon_session_id(String pigeon_session_id) {
        this.pigeon_session_id = pigeon_session_id;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getGem() {
        return gem;
    }

    public void setGem(int gem) {
        this.gem = gem;
    }

    public String getProfile_pic_url() {
        return profile_pic_url;
    }

    public void setProfile_pic_url(String profile_pic_url) {
        this.profile_pic_url = profile_pic_url;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getMedia_count() {
        return media_count;
    }

    public void setMedia_count(String media_count) {
        this.media_count = media_count;
    }

    public String getFollower_count() {
        return follower_count;
    }

    public void setFollower_count(String follower_count) {
        this.follower_count = follower_count;
    }

    public String getO_h() {
        return o_h;
    }

    public void setO_h(String o_h) {
        this.o_h = o_h;
    }

    public String getI_h() {
        return i_h;
    }

    public void setI_h(String i_h) {
        this.i_h = i_h;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUnfollow_check_time() {
        return unfollow_check_time;
    }

    public void setUnfollow_check_time(long unfollow_check_time) {
        this.unfollow_check_time = unfollow_check_time;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public boolean getIs_private() {
        return is_private;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isBlock() {
        return block;
    }

    public int getDaily_coin() {
        return daily_coin;
    }
}
