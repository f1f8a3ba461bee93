/*
 * Gives movie and series entries one shared shape, so a single list can hold both kinds. Gson
 * fills the annotated fields from their JSON keys, and the setters let code build an item by hand
 * from a database row. The playlist and extra fields have no key annotation. The class holds no
 * logic.
 */
package com.alritec.clubtvcinemaiptvbox.repository;

import com.google.gson.annotations.SerializedName;

/**
 * A movie or series entry with its details, used for the backdrop rows, the playlist rows and
 * the home pager.
 */
public class StreamItem {

    @SerializedName("name")
    private String name;

    /**
     * Holds stream_type as sent; AppState.TYPE_MOVIE and TYPE_SERIES are the "movie" and "series"
     * strings for this key.
     */
    @SerializedName("stream_type")
    private String streamType;

    /**
     * Read from the JSON key stream_id even though the field is named movieSeriesId. Being a
     * primitive int, it is 0 when that key is missing. A series object that sends its id only as
     * series_id therefore leaves it at 0 unless setMovieSeriesId is called.
     */
    @SerializedName("stream_id")
    private int movieSeriesId;

    @SerializedName("stream_icon")
    private String streamIcon;

    @SerializedName("container_extension")
    private String containerExtension;

    @SerializedName("plot")
    private String plot;

    @SerializedName("cast")
    private String cast;

    @SerializedName("director")
    private String director;

    @SerializedName("genre")
    private String genre;

    /**
     * The key is camel-case "releaseDate", matching SeriesItem but not MovieInfo's "releasedate".
     */
    @SerializedName("releaseDate")
    private String releaseDate;

    @SerializedName("rating")
    private String rating;

    /**
     * backdrop_path is held as a single String, the same shape as in MovieInfo and SeriesItem.
     */
    @SerializedName("backdrop_path")
    private String backdropPath;

    @SerializedName("youtube_trailer")
    private String youtubeTrailer;

    private String playlistName;

    private String playlistCategoryId;

    private String extraInfo;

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

    public int getMovieSeriesId() {
        return movieSeriesId;
    }

    public void setMovieSeriesId(int movieSeriesId) {
        this.movieSeriesId = movieSeriesId;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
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

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public void setPlaylistCategoryId(String playlistCategoryId) {
        this.playlistCategoryId = playlistCategoryId;
    }

    public String getPlaylistCategoryId() {
        return playlistCategoryId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
