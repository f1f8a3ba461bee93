/*
 * Plain holder of a playlist's id and name with no @SerializedName keys; its setters simply
 * overwrite the fields, so either may be null until set.
 */
package com.alritec.clubtvcinemaiptvbox.repository;

/**
 * A user playlist row (PlayListCategory table).
 */
public class Playlist {

    private String categoryId;

    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
