/*
 * Holds one series' list and detail data, filled by Gson from the keys named in @SerializedName or
 * through the setters when built from a database row. The class has no logic. Fields absent from
 * the JSON keep Java defaults: null for strings and 0 for the two int fields.
 */
package com.alritec.clubtvcinemaiptvbox.repository;

import com.google.gson.annotations.SerializedName;

/**
 * A series as sent by player_api.php?action=get_series, also used for the series and series
 * favourite rows read from the local tables.
 */
public class SeriesItem {

    @SerializedName("num")
    private int num;

    @SerializedName("name")
    private String name;

    /**
     * seriesId is a primitive int, so a series whose JSON lacks series_id reads as 0, which cannot
     * be told apart from a real id of 0.
     */
    @SerializedName("series_id")
    private int seriesId;

    @SerializedName("cover")
    private String cover;

    @SerializedName("plot")
    private String plot;

    @SerializedName("cast")
    private String cast;

    @SerializedName("director")
    private String director;

    @SerializedName("genre")
    private String genre;

    /**
     * The key is camel-case "releaseDate", unlike MovieInfo's "releasedate"; Gson matches the
     * exact spelling.
     */
    @SerializedName("releaseDate")
    private String releaseDate;

    /**
     * last_modified is stored unparsed as a String; convert it where a time value is needed.
     */
    @SerializedName("last_modified")
    private String lastModified;

    @SerializedName("rating")
    private String rating;

    /**
     * backdrop_path is a String here as in MovieInfo, so Gson cannot read a JSON array under this
     * key into it directly.
     */
    @SerializedName("backdrop_path")
    private String backdropPath;

    @SerializedName("youtube_trailer")
    private String youtubeTrailer;

    /**
     * episodeRunTime has a getter but no setter, so only Gson's reflective parse fills it; an item
     * built through the setters keeps it null.
     */
    @SerializedName("episode_run_time")
    private String episodeRunTime;

    @SerializedName("category_id")
    private String categoryId;

    private String userId;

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

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }

    public void setYoutubeTrailer(String youtubeTrailer) {
        this.youtubeTrailer = youtubeTrailer;
    }

    public String getEpisodeRunTime() {
        return episodeRunTime;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
