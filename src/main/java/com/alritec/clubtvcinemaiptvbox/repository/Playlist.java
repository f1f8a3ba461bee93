package com.alritec.clubtvcinemaiptvbox.repository;

/**
 * A user playlist row (PlayListCategory table). getId/setId use the same field as categoryId,
 * getName/setName the same field as categoryName.
 */
public class Playlist {

    private String categoryId;

    private String categoryName;

    public String getId() {
        return categoryId;
    }

    public void setId(String id) {
        this.categoryId = id;
    }

    public String getName() {
        return categoryName;
    }

    public void setName(String name) {
        this.categoryName = name;
    }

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
