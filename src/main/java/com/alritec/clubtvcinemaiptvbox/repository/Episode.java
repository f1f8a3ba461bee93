/*
 * Gson fills the annotated fields from their keys; a key the server omits leaves its String null
 * and season at 0. The other fields hold whatever their setters were given, so code reading name,
 * plot or movieImage must allow for null.
 */
package com.alritec.clubtvcinemaiptvbox.repository;

import com.google.gson.annotations.SerializedName;

/**
 * One episode from player_api.php?action=get_series_info. The top-level episode keys are mapped
 * below; name, plot, releaseDate, rating, duration and movieImage come from the nested "info"
 * object and are filled by hand. getSeasonNumber reads season.
 */
public class Episode {

    /**
     * Kept as text, matching the String streamId the series player reads; nothing here parses it
     * as a number.
     */
    @SerializedName("id")
    private String id;

    /**
     * Text, not a number, and read-only here: nothing in this class changes it after parsing.
     */
    @SerializedName("episode_num")
    private String episodeNumber;

    @SerializedName("title")
    private String title;

    @SerializedName("container_extension")
    private String containerExtension;

    @SerializedName("added")
    private String added;

    /**
     * Declared int though the other keys are text: Gson turns a quoted number such as "2" into 2,
     * and an absent key leaves 0.
     */
    @SerializedName("season")
    private int season;

    private String name;

    private String plot;

    private String releaseDate;

    private String rating;

    private String duration;

    private String movieImage;

    private String subTitle;

    private String streamType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    /**
     * Named differently from setSeason but reads the same field that setSeason writes.
     */
    public int getSeasonNumber() {
        return season;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMovieImage() {
        return movieImage;
    }

    public void setMovieImage(String movieImage) {
        this.movieImage = movieImage;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }
}
