package com.torletor.topfollow.objects;

public class Order {
    private String username;
    private String order_count;
    private String order_receive;
    private String order_type;
    private String image_url;
    private String date;
    private String status;
    // A task's target: the user to follow, the post to like or comment on, and the comment
    private String user_pk;
    private String media_pk;
    private String comment;

    public String getUsername() {
        return username;
    }

    public String getOrder_count() {
        return order_count;
    }

    public String getOrder_receive() {
        return order_receive;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_pk() {
        return user_pk;
    }

    public String getMedia_pk() {
        return media_pk;
    }

    public String getComment() {
        return comment;
    }
}
