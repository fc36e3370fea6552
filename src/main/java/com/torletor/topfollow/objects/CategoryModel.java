package com.torletor.topfollow.objects;

import java.util.List;

public class CategoryModel {
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }

    public static class Category {
        private String title;
        private List<CommentData> comments;

        public String getTitle() {
            return title;
        }

        public List<CommentData> getComments() {
            return comments;
        }
    }
}
