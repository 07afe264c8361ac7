/*
 * Read-only recipe record of an image URL, title, description and page URL; the fields have
 * getters but no setters or constructor.
 */
package com.dalvotix.commen.data.product;

/**
 * 菜谱
 */
public class Recipe {

    private String imageUrl;
    private String title;
    private String description;
    private String htmlUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }
}
