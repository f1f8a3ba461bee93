package com.alritec.clubtvcinemaiptvbox.repository;

import com.google.gson.annotations.SerializedName;

/**
 * A series category as sent by player_api.php?action=get_series_categories, also used for the
 * series playlist rows.
 */
public class SeriesCategory {

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("category_name")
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
