package com.torletor.topfollow.objects;

import java.util.List;

public class InstagramFeed {
    private String pk;
    private String code;
    private int media_type;
    private int like_count;
    private int comment_count;
    private String taken_at;
    private InstagramUser user;
    private ImageVersions image_versions2;
    private List<InstagramFeed> carousel_media;

    public String getPk() {
        return pk;
    }

    public String getCode() {
        return code;
    }

    public int getMedia_type() {
        return media_type;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getTaken_at() {
        return taken_at;
    }

    public InstagramUser getUser() {
        return user;
    }

    public ImageVersions getImage_versions2() {
        return image_versions2;
    }

    public List<InstagramFeed> getCarousel_media() {
        return carousel_media;
    }

    public static class ImageVersions {
        private List<Candidates> candidates;

        public List<Candidates> getCandidates() {
            return candidates;
        }
    }
}
