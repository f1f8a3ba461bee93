/*
 * Declares Retrofit GET calls on one endpoint, each returning a Call that the caller runs.
 * Username and password travel as query parameters on every call. Category and movie lists decode
 * straight into typed lists through Gson, while series lists and detail calls return raw Gson
 * trees for the caller to parse. Overloads that add category_id narrow a list to one category.
 */
package com.alritec.clubtvcinemaiptvbox.api;

import com.alritec.clubtvcinemaiptvbox.repository.Category;
import com.alritec.clubtvcinemaiptvbox.repository.LoginResponse;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesCategory;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The panel's player_api.php. Without an action the call is the login; every other call names its
 * data set in the "action" query parameter.
 */
public interface LoginApi {

    /**
     * The body decodes into LoginResponse.
     */
    @GET("player_api.php")
    Call<LoginResponse> login(@Query("username") String username, @Query("password") String password);

    /**
     * The action string comes from the caller, so it must match the data set the panel is asked
     * for.
     */
    @GET("player_api.php")
    Call<ArrayList<Category>> getVodCategories(@Query("username") String username, @Query("password") String password, @Query("action") String action);

    @GET("player_api.php")
    Call<ArrayList<MovieItem>> getVodStreams(@Query("username") String username, @Query("password") String password, @Query("action") String action);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null categoryId sends the
     * same request as the overload above.
     */
    @GET("player_api.php")
    Call<ArrayList<MovieItem>> getVodStreams(@Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("category_id") String categoryId);

    /**
     * vod_id is a primitive int, so it is always sent.
     */
    @GET("player_api.php")
    Call<JsonObject> getVodInfo(@Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("vod_id") int vodId);

    @GET("player_api.php")
    Call<ArrayList<SeriesCategory>> getSeriesCategories(@Query("username") String username, @Query("password") String password, @Query("action") String action);

    // get_series is parsed by hand, so the body stays raw JSON
    @GET("player_api.php")
    Call<JsonArray> getSeries(@Query("username") String username, @Query("password") String password, @Query("action") String action);

    /**
     * Still a raw JsonArray, parsed by hand like the full list.
     */
    @GET("player_api.php")
    Call<JsonArray> getSeries(@Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("category_id") String categoryId);

    /**
     * The raw JsonObject holds the series details for the caller to unpack.
     */
    @GET("player_api.php")
    Call<JsonObject> getSeriesInfo(@Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("series_id") int seriesId);
}
