/*
 * Carries one movie's list data, either filled by Gson from the JSON keys named in @SerializedName
 * or set through the setters from a database row; the class only stores and returns values.
 */
package com.alritec.clubtvcinemaiptvbox.repository;

import com.google.gson.annotations.SerializedName;

/**
 * A movie as sent by player_api.php?action=get_vod_streams, also used for the movie and
 * favourite rows read from the local tables.
 */
public class MovieItem {

    /**
     * num is a primitive int, so a missing key leaves it at 0 rather than null.
     */
    @SerializedName("num")
    private int num;

    @SerializedName("name")
    private String name;

    @SerializedName("stream_type")
    private String streamType;

    /**
     * streamId is an Integer, unlike num, so it stays null when the key is missing. Unboxing that
     * null into an int throws a NullPointerException, so check it before passing it where an int
     * is needed.
     */
    @SerializedName("stream_id")
    private Integer streamId;

    @SerializedName("stream_icon")
    private String streamIcon;

    @SerializedName("added")
    private String added;

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("container_extension")
    private String containerExtension;

    /**
     * Gson's String reading also accepts a JSON number, so a rating sent as 7.5 is stored as the
     * text "7.5".
     */
    @SerializedName("rating")
    private String rating;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public Integer getStreamId() {
        return streamId;
    }

    public void setStreamId(Integer streamId) {
        this.streamId = streamId;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
