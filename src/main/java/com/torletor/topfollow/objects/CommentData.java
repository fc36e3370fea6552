package com.torletor.topfollow.objects;

public class CommentData {
    private String id;
    private String title;

    public CommentData(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
