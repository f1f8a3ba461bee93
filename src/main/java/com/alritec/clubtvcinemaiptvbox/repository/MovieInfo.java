/*
 * Holds one movie's descriptive details as plain strings. Gson fills them from the JSON keys named
 * in @SerializedName, or code sets them through the setters. There is no logic: each getter
 * returns its field as stored. Any key missing from the JSON leaves its field null, so every
 * getter may return null.
 */
package com.alritec.clubtvcinemaiptvbox.repository;

import com.google.gson.annotations.SerializedName;

/**
 * The "info" object of player_api.php?action=get_vod_info for one movie. backdropPath holds the
 * server's backdrop_path; when the server sends a list, the loader joins it into one string.
 */
public class MovieInfo {

    @SerializedName("director")
    private String director;

    @SerializedName("plot")
    private String plot;

    /**
     * cast and actors come from two separate keys and are stored independently; neither one falls
     * back to the other.
     */
    @SerializedName("cast")
    private String cast;

    @SerializedName("rating")
    private String rating;

    /**
     * The JSON key is all lower case, "releasedate", while SeriesItem and StreamItem use
     * "releaseDate"; Gson matches keys exactly, so the spellings are not interchangeable.
     */
    @SerializedName("releasedate")
    private String releaseDate;

    @SerializedName("duration")
    private String duration;

    /**
     * description is kept apart from plot, so a response that sends only one of them leaves the
     * other null.
     */
    @SerializedName("description")
    private String description;

    @SerializedName("movie_image")
    private String movieImage;

    @SerializedName("genre")
    private String genre;

    @SerializedName("cover_big")
    private String coverBig;

    @SerializedName("actors")
    private String actors;

    @SerializedName("youtube_trailer")
    private String youtubeTrailer;

    /**
     * Gson cannot read a JSON array into this String field, so a list has to be joined into one
     * string before it is stored here.
     */
    @SerializedName("backdrop_path")
    private String backdropPath;

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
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

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMovieImage() {
        return movieImage;
    }

    public void setMovieImage(String movieImage) {
        this.movieImage = movieImage;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getCoverBig() {
        return coverBig;
    }

    public void setCoverBig(String coverBig) {
        this.coverBig = coverBig;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }

    public void setYoutubeTrailer(String youtubeTrailer) {
        this.youtubeTrailer = youtubeTrailer;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }
}
