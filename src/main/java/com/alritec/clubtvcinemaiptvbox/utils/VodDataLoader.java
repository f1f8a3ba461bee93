/*
 * Fetches video-on-demand data from the server's player API with Retrofit: movie categories,
 * series categories, the movie list, details for one movie, the series list and the episodes of
 * one series. Each public load method resolves the base URL, builds a LoginApi through ApiClient,
 * enqueues one request and, in the callback, either parses the body and hands it to a listener,
 * follows a 301/302 by calling itself again with a base taken from the Location header, or reports
 * an error. Which constructor was used decides which methods can report, because each constructor
 * sets only one of the three listener fields. Credentials are read from AccountPrefs when the
 * instance is built, and the static client field is shared by every instance.
 */
package com.alritec.clubtvcinemaiptvbox.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.alritec.clubtvcinemaiptvbox.api.ApiClient;
import com.alritec.clubtvcinemaiptvbox.api.LoginApi;
import com.alritec.clubtvcinemaiptvbox.api.listener.ImportListener;
import com.alritec.clubtvcinemaiptvbox.api.listener.MovieInfoListener;
import com.alritec.clubtvcinemaiptvbox.api.listener.SeriesDetailView;
import com.alritec.clubtvcinemaiptvbox.database.AccountPrefs;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.repository.Category;
import com.alritec.clubtvcinemaiptvbox.repository.Episode;
import com.alritec.clubtvcinemaiptvbox.repository.MovieInfo;
import com.alritec.clubtvcinemaiptvbox.repository.MovieItem;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesCategory;
import com.alritec.clubtvcinemaiptvbox.repository.SeriesItem;
import com.alritec.clubtvcinemaiptvbox.utils.cache.SeriesCache;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exactly one listener field is non-null per instance, so a caller builds one loader per kind of
 * result it wants. All results and errors arrive through that listener. Apart from the offline and
 * null-context paths, nothing is returned from the load methods themselves.
 */
public class VodDataLoader {

    /**
     * Set only by the ImportListener constructor. It is used by loadVodCategories,
     * loadSeriesCategories, loadVodStreams, loadVodDetails and loadSeries, so those methods need
     * an instance built that way.
     */
    private ImportListener vodListener;
    /**
     * Set only by the MovieInfoListener constructor and used only by loadVodInfo.
     */
    private MovieInfoListener movieListener;
    /**
     * Set only by the SeriesDetailView constructor and used only by loadSeriesInfo and its
     * parseEpisodes helper.
     */
    private SeriesDetailView seriesListener;
    /**
     * Static, so every instance shares it. Each load method except loadSeriesInfo overwrites it
     * with a client for that call's base URL and enqueues on it straight away.
     */
    private static LoginApi serviceApi;
    /**
     * Used for the network check, toasts and every AccountPrefs and AppPreferences lookup. Only
     * loadVodInfo and loadVodDetails check it for null before use.
     */
    private Context context;
    /**
     * The empty default is replaced in every constructor by the stored value, so these hold the
     * credentials as they were when the loader was built. Only loadVodCategories reads
     * AccountPrefs again on each call.
     */
    private String username = "";
    private String password = "";

    /**
     * Builds a loader for the category, movie list, movie detail and series list requests, which
     * all report through the ImportListener.
     */
    public VodDataLoader(Context context, ImportListener listener) {
        this.context = context;
        this.vodListener = listener;
        username = com.alritec.clubtvcinemaiptvbox.database.AccountPrefs.getUsername(context);
        password = com.alritec.clubtvcinemaiptvbox.database.AccountPrefs.getPassword(context);

    }

    // load Category
    public void loadVodCategories(String baseUrl) {
        // Loads the movie categories and reports them to vodListener. A null baseUrl means the
        // stored server URL. Any exception raised while building or queuing the request is turned
        // into onLoadError.
        try {
            // The network check comes first. When offline, no request is made and the error
            // callback runs synchronously, before this method returns, unlike the other outcomes,
            // which arrive later from the enqueued callback.
            if (AppUtils.isNetworkAvailable(context)) {
                // A null argument means the stored server URL. A non-null value is used as given,
                // which is how the redirect branch below points the retried request at a new host.
                baseUrl = baseUrl == null ? com.alritec.clubtvcinemaiptvbox.database.AccountPrefs.getServerUrl(context) : baseUrl;

                // A fresh client is built for the resolved URL on every call, because a redirect
                // can change the host between calls.
                serviceApi = com.alritec.clubtvcinemaiptvbox.api.ApiClient.getClient(baseUrl).create(com.alritec.clubtvcinemaiptvbox.api.LoginApi.class);

                // Credentials come from AccountPrefs here rather than from the cached fields, so a
                // change to the stored account since construction is picked up. The action string
                // selects the operation on the server.
                serviceApi.getVodCategories(AccountPrefs.getUsername(context), AccountPrefs.getPassword(context), "get_vod_categories").enqueue(new Callback<ArrayList<Category>>() {
                    @Override
                    public void onResponse(@NonNull Call<ArrayList<Category>> call, @NonNull Response<ArrayList<Category>> response) {
                        // isSuccessful covers only 2xx codes. A 2xx with a null body is reported
                        // as "Failed", and a redirect code falls through to the branch below.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                vodListener.onMovieCategories(response.body());
                                // The imported flag is written only after the listener has
                                // received a non-null category list, so an error or redirect path
                                // never sets it.
                                AppPreferences.setVodCategoriesImported("1", context);
                            } else {
                                vodListener.onLoadError("Failed");
                            }
                        } else if (response != null && (response.code() == 301 || response.code() == 302)) {
                            // follow the redirect to the new server
                            String redirectUrl = response.headers().get("Location");
                            // The 301/302 branch is only reached when the HTTP client hands back
                            // the redirect response itself instead of following it. A redirect
                            // without a Location header is treated as a failure.
                            if (redirectUrl != null) {
                                String[] parsedUrl = redirectUrl.split("/player_api.php");
                                // The retry repeats the full method, including the network check,
                                // so each hop of a redirect chain is a new request and the
                                // listener hears only the final outcome.
                                loadVodCategories(parsedUrl[0]);
                            } else {
                                vodListener.onLoadError("Failed");
                            }
                        } else {
                            // Any other status, such as 404 or 500, lands here with its own
                            // message, distinct from the "Failed" used elsewhere.
                            vodListener.onLoadError("Movie downloads Failed");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ArrayList<Category>> call, @NonNull Throwable t) {
                        // Retrofit calls onFailure for transport errors and for a body the
                        // converter could not turn into a category list.
                        vodListener.onLoadError("Failed");
                    }
                });
            } else {
                AppUtils.showToast(context, "Please check Your Internet Connection");
                // Shows the toast and reports the error together, so the listener hears of an
                // offline device at once.
                vodListener.onLoadError("Failed");
            }
        } catch (Exception e) {
            // Catches exceptions raised while building the client or queuing the call, such as one
            // from an unusable base URL. It does not see errors thrown later inside the callback.
            vodListener.onLoadError("Failed");
        }
    }

    /**
     * Requests get_vod_info for one streamId and delivers the result to movieListener as a list
     * holding a single MovieInfo. It needs an instance built with the MovieInfoListener
     * constructor. A null context or no network is reported through onMovieInfoFailed without any
     * request.
     */
    public void loadVodInfo(int streamId, String baseUrl) {
        try {
            // This method and loadVodDetails are the only ones that guard against a null context
            // before the network check.
            if (context != null) {
                if (AppUtils.isNetworkAvailable(context)) {
                    baseUrl = baseUrl == null ? AccountPrefs.getServerUrl(context) : baseUrl;
                    serviceApi = ApiClient.getClient(baseUrl).create(LoginApi.class);
                    // Uses the credentials cached at construction, not a fresh read from
                    // AccountPrefs.
                    serviceApi.getVodInfo(username, password, "get_vod_info", streamId).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                            // Success and a non-null body are tested together. A 2xx with a null
                            // body is not a 301/302 either, so it reaches the final else and is
                            // reported with onMovieInfoFailed.
                            if (response.isSuccessful() && response.body() != null) {
                                Gson gson = new Gson();
                                // The Gson JsonObject is written back to text and parsed again
                                // with org.json, so the has and opt calls below can be used on it.
                                String json = gson.toJson(response.body());
                                JSONObject obj = null;
                                try {
                                    obj = new JSONObject(json);
                                    if (obj != null) {
                                        // A body without "info" is reported as a failure. So is an
                                        // "info" that is present but not an object, because
                                        // optJSONObject returns null for an array, string or JSON
                                        // null.
                                        if (obj.has("info")) {
                                            JSONObject info = obj.optJSONObject("info");
                                            if (info != null) {
                                                // Each field is copied only when its key is present.
                                                // An absent key leaves that MovieInfo field at
                                                // whatever the MovieInfo default is, so the listener
                                                // must expect partly filled objects.
                                                MovieInfo movieInfoData = new MovieInfo();
                                                if (info.has("director")) {
                                                    movieInfoData.setDirector(info.getString("director"));
                                                }

                                                if (info.has("plot")) {
                                                    movieInfoData.setPlot(info.getString("plot"));
                                                }

                                                if (info.has("cast")) {
                                                    movieInfoData.setCast(info.getString("cast"));
                                                }
                                                if (info.has("rating")) {
                                                    movieInfoData.setRating(info.getString("rating"));
                                                }
                                                if (info.has("releasedate")) {
                                                    movieInfoData.setReleaseDate(info.getString("releasedate"));
                                                }
                                                if (info.has("duration")) {
                                                    movieInfoData.setDuration(info.getString("duration"));
                                                }
                                                if (info.has("description")) {
                                                    movieInfoData.setDescription(info.getString("description"));
                                                }
                                                if (info.has("movie_image")) {
                                                    movieInfoData.setMovieImage(info.getString("movie_image"));
                                                }
                                                if (info.has("genre")) {
                                                    movieInfoData.setGenre(info.getString("genre"));
                                                }
                                                if (info.has("cover_big")) {
                                                    movieInfoData.setCoverBig(info.getString("cover_big"));
                                                }
                                                if (info.has("actors")) {
                                                    movieInfoData.setActors(info.getString("actors"));
                                                }
                                                if (info.has("youtube_trailer")) {
                                                    movieInfoData.setYoutubeTrailer(info.getString("youtube_trailer"));
                                                }

                                                // The server may send backdrop_path as an object, an
                                                // array or a plain value. All three shapes end up as
                                                // one comma-separated string in MovieInfo.
                                                if (info.has("backdrop_path")) {
                                                    JSONObject jsonObject1 = info.optJSONObject("backdrop_path");
                                                    if (jsonObject1 != null) {
                                                        StringBuilder sb = new StringBuilder();
                                                        // Object form: the values are joined in the order
                                                        // names() returns the keys. For example,
                                                        // {"a":"x.jpg","b":"y.jpg"} gives "x.jpg,y.jpg". An
                                                        // empty object never calls names() and gives "".
                                                        for (int i = 0; i < jsonObject1.length(); i++) {
                                                            sb.append(i > 0 ? "," : "").append(jsonObject1.get(jsonObject1.names().getString(i)));
                                                        }
                                                        movieInfoData.setBackdropPath(sb.toString());
                                                    } else {
                                                        // Array form: the elements are joined with a comma
                                                        // after each one except the last. For example,
                                                        // ["x.jpg","y.jpg"] gives "x.jpg,y.jpg", and an
                                                        // empty array gives "".
                                                        JSONArray jsonArray = info.optJSONArray("backdrop_path");
                                                        if (jsonArray != null) {
                                                            StringBuilder sb = new StringBuilder();
                                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                                if (i == jsonArray.length() - 1) {
                                                                    sb.append(jsonArray.get(i));
                                                                } else {
                                                                    sb.append(jsonArray.get(i)).append(",");
                                                                }
                                                            }
                                                            movieInfoData.setBackdropPath(sb.toString());
                                                        } else if (info.has("backdrop_path")) {
                                                            // Neither an object nor an array, so the raw value
                                                            // is stored through getString as a single path.
                                                            movieInfoData.setBackdropPath(info.getString("backdrop_path"));
                                                        }
                                                    }
                                                }
                                                // The list always holds exactly one entry, so the
                                                // listener receives the same list type as other
                                                // list-based results.
                                                ArrayList<MovieInfo> movieInfoList = new ArrayList<>();
                                                movieInfoList.add(movieInfoData);
                                                movieListener.onMovieInfoLoaded(movieInfoList);
                                            } else {
                                                movieListener.onMovieInfoFailed("Failed");
                                            }
                                        } else {
                                            movieListener.onMovieInfoFailed("Failed");
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A JSONException here is only printed. Neither
                                    // onMovieInfoLoaded nor onMovieInfoFailed is called on this
                                    // path.
                                    e.printStackTrace();
                                }

                                // Runs after every 2xx response with a body, whether parsing
                                // succeeded or not. If the JSONObject constructor threw, obj is
                                // still null and is logged as such.
                                Log.e("Commonapi", "json object" + obj);
                                // follow the redirect to the new server
                            } else if (response != null && (response.code() == 301 || response.code() == 302)) {
                                String redirectUrl = response.headers().get("Location");
                                if (redirectUrl != null) {
                                    // The base is taken from Location the same way as in
                                    // loadVodCategories, and the same streamId is requested again
                                    // on the new host.
                                    String[] parsedUrl = redirectUrl.split("/player_api.php");
                                    loadVodInfo(streamId, parsedUrl[0]);
                                } else {
                                    movieListener.onMovieInfoFailed("Failed");
                                }

                            } else {
                                // Any other non-2xx, non-redirect status is reported here.
                                movieListener.onMovieInfoFailed("");
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                            // Transport errors and converter failures land here.
                            movieListener.onMovieInfoFailed("failed");
                        }

                    });
                } else {
                    AppUtils.showToast(context, "Please check Your Internet Connection");
                    // Offline: reported synchronously, after the toast.
                    movieListener.onMovieInfoFailed("failed");
                }
            } else {
                // With no context there is no way to check the network or read the stored URL, so
                // the method reports failure immediately.
                movieListener.onMovieInfoFailed("failed");
            }
        } catch (Exception e) {
            // Catches exceptions raised while building or queuing the request. Errors thrown later
            // inside the callback are not caught here.
            movieListener.onMovieInfoFailed("failed");
        }
    }

    /**
     * Loads the series categories and reports them to vodListener. A null body, or any result
     * other than a redirect, is reported through onSeriesCategoriesError.
     */
    public void loadSeriesCategories(String baseUrl) {
        try {
            if (AppUtils.isNetworkAvailable(context)) {
                // A null argument falls back to the stored server URL. A non-null value comes from
                // the redirect branch below or from the caller.
                baseUrl = baseUrl == null ? AccountPrefs.getServerUrl(context) : baseUrl;
                serviceApi = ApiClient.getClient(baseUrl).create(LoginApi.class);
                // Uses the cached credentials and the get_series_categories action. The result
                // type is a list of SeriesCategory converted by Retrofit.
                serviceApi.getSeriesCategories(username, password, "get_series_categories").enqueue(new Callback<ArrayList<SeriesCategory>>() {
                    @Override
                    public void onResponse(@NonNull Call<ArrayList<SeriesCategory>> call, @NonNull Response<ArrayList<SeriesCategory>> response) {
                        // Because the body check is part of this condition, a 2xx with a null body
                        // skips the redirect test (its code is not 301/302) and is reported as a
                        // download failure.
                        if (response.isSuccessful() && response.body() != null) {
                            vodListener.onSeriesCategories(response.body());
                        } else if (response != null && (response.code() == 301 || response.code() == 302)) {
                            String redirectUrl = response.headers().get("Location");
                            if (redirectUrl != null) {
                                String[] parsedUrl = redirectUrl.split("/player_api.php");
                                loadSeriesCategories(parsedUrl[0]);
                            } else {
                                vodListener.onSeriesCategoriesError("Series category downloads Failed");
                            }
                        } else {
                            // Covers every status that is neither 2xx-with-body nor a redirect.
                            vodListener.onSeriesCategoriesError("Series category downloads Failed");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ArrayList<SeriesCategory>> call, @NonNull Throwable t) {
                        // Retrofit calls this for transport errors and unconvertible bodies.
                        vodListener.onSeriesCategoriesError("Series category downloads Failed");
                    }
                });
            } else {
                AppUtils.showToast(context, "Please check Your Internet Connection");
                // The offline message differs from the download-failure message, so the listener
                // can tell the two cases apart by text.
                vodListener.onSeriesCategoriesError("Network error occurred! Please check your internet connection");
            }
        } catch (Exception e) {
            // Only exceptions thrown while building and queuing the request reach this catch.
            vodListener.onSeriesCategoriesError("Series category downloads Failed");
        }

    }

    // load movies
    public void loadVodStreams(String baseURL) {
        // Fetches the full movie list with get_vod_streams and hands it to onMovieEntries. It
        // follows the same null-URL, offline and redirect rules as loadVodCategories, but uses the
        // cached credentials.
        try {
            if (AppUtils.isNetworkAvailable(context)) {
                // A null argument means the stored server URL. A non-null value is used as given.
                baseURL = baseURL == null ? com.alritec.clubtvcinemaiptvbox.database.AccountPrefs.getServerUrl(context) : baseURL;

                serviceApi = ApiClient.getClient(baseURL).create(com.alritec.clubtvcinemaiptvbox.api.LoginApi.class);
                serviceApi.getVodStreams(username, password, "get_vod_streams").enqueue(new Callback<ArrayList<MovieItem>>() {
                    @Override
                    public void onResponse(@NonNull Call<ArrayList<MovieItem>> call, @NonNull Response<ArrayList<MovieItem>> response) {
                        // Success and body are checked separately here, so a 2xx with a null body
                        // gets its own onMoviesFailed call rather than falling through to the
                        // redirect test.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // The list reaches the listener exactly as Retrofit converted it,
                                // with no further filtering or parsing here.
                                vodListener.onMovieEntries(response.body());
                            } else {
                                vodListener.onMoviesFailed("Movie downloads Failed");
                            }
                        } else if (response != null && (response.code() == 301 || response.code() == 302)) {
                            String redirectUrl = response.headers().get("Location");
                            if (redirectUrl != null) {
                                // Same split rule: the part of Location before "/player_api.php"
                                // becomes the base for the retried request.
                                String[] parsedUrl = redirectUrl.split("/player_api.php");
                                loadVodStreams(parsedUrl[0]);
                            } else {
                                vodListener.onMoviesFailed("Movie downloads Failed");
                            }
                        } else {
                            vodListener.onMoviesFailed("Movie downloads Failed");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ArrayList<MovieItem>> call, @NonNull Throwable t) {
                        // A transport failure or unconvertible body is reported with the shorter
                        // "Failed" message.
                        vodListener.onMoviesFailed("Failed");
                    }
                });
            } else {
                AppUtils.showToast(context, "Please check Your Internet Connection");
                // Offline: reported synchronously, after the toast.
                vodListener.onMoviesFailed("Failed");
            }
        } catch (Exception e) {
            // Only exceptions thrown while building or queuing the request are caught.
            vodListener.onMoviesFailed("Failed");
        }
    }

    /**
     * Same request and parsing as loadVodInfo, but it reports through vodListener's
     * onStreamDetails and onStreamDetailsError, and it does not read "description".
     */
    public void loadVodDetails(int streamId, String baseUrl){
        try {
            // Like loadVodInfo, a null context is reported at once and no request is made.
            if(context != null) {
                if (AppUtils.isNetworkAvailable(context)) {
                    baseUrl = baseUrl == null ? AccountPrefs.getServerUrl(context) : baseUrl;
                    serviceApi = ApiClient.getClient(baseUrl).create(LoginApi.class);
                    // The same get_vod_info action and cached credentials as loadVodInfo, so the
                    // two methods differ only in which listener they feed and the "description"
                    // field.
                    serviceApi.getVodInfo(username, password, "get_vod_info", streamId).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                Gson gson = new Gson();
                                String json = gson.toJson(response.body());
                                JSONObject obj = null;
                                try {
                                    obj = new JSONObject(json);
                                    if (obj != null) {
                                        // A missing "info", or one that is not an object, is
                                        // reported through onStreamDetailsError.
                                        if (obj.has("info")) {
                                            JSONObject info = obj.optJSONObject("info");
                                            if (info != null) {
                                                MovieInfo movieInfoData = new MovieInfo();
                                                if (info.has("director")) {
                                                    movieInfoData.setDirector(info.getString("director"));
                                                }

                                                if (info.has("plot")) {
                                                    movieInfoData.setPlot(info.getString("plot"));
                                                }

                                                if (info.has("cast")) {
                                                    movieInfoData.setCast(info.getString("cast"));
                                                }
                                                if (info.has("rating")) {
                                                    movieInfoData.setRating(info.getString("rating"));
                                                }
                                                if (info.has("releasedate")) {
                                                    movieInfoData.setReleaseDate(info.getString("releasedate"));
                                                }
                                                if (info.has("duration")) {
                                                    movieInfoData.setDuration(info.getString("duration"));
                                                }
                                                if (info.has("movie_image")) {
                                                    movieInfoData.setMovieImage(info.getString("movie_image"));
                                                }
                                                if (info.has("genre")) {
                                                    movieInfoData.setGenre(info.getString("genre"));
                                                }
                                                if (info.has("cover_big")) {
                                                    movieInfoData.setCoverBig(info.getString("cover_big"));
                                                }
                                                if (info.has("actors")) {
                                                    movieInfoData.setActors(info.getString("actors"));
                                                }
                                                if (info.has("youtube_trailer")) {
                                                    movieInfoData.setYoutubeTrailer(info.getString("youtube_trailer"));
                                                }

                                                // backdrop_path is flattened the same way as in
                                                // loadVodInfo. For example, an object {"a":"p.jpg"}
                                                // or an array ["p.jpg"] both give "p.jpg", and a
                                                // plain value is stored as is.
                                                if (info.has("backdrop_path")) {
                                                    JSONObject jsonObject1 = info.optJSONObject("backdrop_path");
                                                    if (jsonObject1 != null) {
                                                        StringBuilder sb = new StringBuilder();
                                                        for (int i = 0; i < jsonObject1.length(); i++) {
                                                            sb.append(i > 0 ? "," : "").append(jsonObject1.get(jsonObject1.names().getString(i)));
                                                        }
                                                        movieInfoData.setBackdropPath(sb.toString());
                                                    } else {
                                                        JSONArray jsonArray = info.optJSONArray("backdrop_path");
                                                        if (jsonArray != null) {
                                                            StringBuilder sb = new StringBuilder();
                                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                                if (i == jsonArray.length() - 1) {
                                                                    sb.append(jsonArray.get(i));
                                                                } else {
                                                                    sb.append(jsonArray.get(i)).append(",");
                                                                }
                                                            }
                                                            movieInfoData.setBackdropPath(sb.toString());
                                                        } else if (info.has("backdrop_path")) {
                                                            movieInfoData.setBackdropPath(info.getString("backdrop_path"));
                                                        }
                                                    }
                                                }
                                                ArrayList<MovieInfo> movieInfoList = new ArrayList<>();
                                                movieInfoList.add(movieInfoData);
                                                // Delivered as a one-element list through
                                                // vodListener, so this method needs an
                                                // ImportListener instance.
                                                vodListener.onStreamDetails(movieInfoList);
                                            } else {
                                                vodListener.onStreamDetailsError("Failed");
                                            }
                                        } else {
                                            vodListener.onStreamDetailsError("Failed");
                                        }
                                    }
                                } catch (JSONException e) {
                                    // As in loadVodInfo, a JSONException is only printed, and
                                    // neither onStreamDetails nor onStreamDetailsError is called.
                                    e.printStackTrace();
                                }

                                Log.e("Commonapi", "json object" + obj);
                                // follow the redirect to the new server
                            } else if (response != null && (response.code() == 301 || response.code() == 302)) {
                                String redirectUrl = response.headers().get("Location");
                                if (redirectUrl != null) {
                                    String[] parsedUrl = redirectUrl.split("/player_api.php");
                                    // Retries the same streamId against the base taken from the
                                    // Location header.
                                    loadVodDetails(streamId, parsedUrl[0]);
                                } else {
                                    vodListener.onStreamDetailsError("Failed");
                                }

                            } else {
                                // Any other non-2xx, non-redirect status is reported here.
                                vodListener.onStreamDetailsError("Failed");
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                            vodListener.onStreamDetailsError("Failed");
                        }

                    });
                } else {
                    AppUtils.showToast(context, "Please check Your Internet Connection");
                    vodListener.onStreamDetailsError("Failed");
                }
            } else {
                vodListener.onStreamDetailsError("Failed");
            }
        } catch (Exception e) {
            vodListener.onStreamDetailsError("Failed");
        }
    }



    // load series
    public void loadSeries(String baseUrl) {
        // Loads every series and reports them to vodListener. Unlike the other loaders, this
        // method has no surrounding catch, so an exception raised while building the request
        // reaches the caller. When offline it calls onSeriesFailed.
        if (AppUtils.isNetworkAvailable(context)) {
            // A null argument means the stored server URL. The redirect branch passes the new base
            // in explicitly.
            baseUrl = baseUrl == null ? com.alritec.clubtvcinemaiptvbox.database.AccountPrefs.getServerUrl(context) : baseUrl;
            serviceApi = ApiClient.getClient(baseUrl).create(com.alritec.clubtvcinemaiptvbox.api.LoginApi.class);

            // The body is taken as a raw JsonArray and each field is read by hand below, rather
            // than converted by Retrofit straight into SeriesItem objects.
            serviceApi.getSeries(username, password, "get_series").enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(@NonNull Call<JsonArray> call, @NonNull Response<JsonArray> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        JsonArray seriesArray = response.body();
                        Gson gson = new Gson();
                        // The array is re-serialized and parsed with org.json so the per-key has
                        // checks can be used.
                        String json = gson.toJson(seriesArray);
                        ArrayList<SeriesItem> seriesList = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(json);
                            // Entries keep the server's order. An empty array still calls
                            // onSeriesEntries, with an empty list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SeriesItem seriesItem = new SeriesItem();
                                // Every element must be a JSON object. If one is not,
                                // getJSONObject throws, the catch below reports onSeriesFailed,
                                // and none of the entries parsed so far are delivered.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject.has("num")) {
                                    // getInt accepts a number or a numeric string such as "12". A
                                    // value that cannot be read as a number throws and fails the
                                    // whole batch.
                                    seriesItem.setNum(jsonObject.getInt("num"));
                                }

                                if (jsonObject.has("name")) {
                                    seriesItem.setName(jsonObject.getString("name"));
                                }

                                if (jsonObject.has("series_id")) {
                                    // The same numeric rule applies to series_id. One bad entry
                                    // discards the full list.
                                    seriesItem.setSeriesId(jsonObject.getInt("series_id"));
                                }

                                if (jsonObject.has("cover")) {
                                    seriesItem.setCover(jsonObject.getString("cover"));
                                }
                                if (jsonObject.has("cover")) {
                                    seriesItem.setCover(jsonObject.getString("cover"));
                                }
                                if (jsonObject.has("plot")) {
                                    seriesItem.setPlot(jsonObject.getString("plot"));
                                }
                                if (jsonObject.has("cast")) {
                                    seriesItem.setCast(jsonObject.getString("cast"));
                                }
                                if (jsonObject.has("director")) {
                                    seriesItem.setDirector(jsonObject.getString("director"));
                                }
                                if (jsonObject.has("genre")) {
                                    seriesItem.setGenre(jsonObject.getString("genre"));
                                }
                                // The key read here is "releaseDate", in this exact case. An entry
                                // that only has "releasedate" leaves the release date unset.
                                if (jsonObject.has("releaseDate")) {
                                    seriesItem.setReleaseDate(jsonObject.getString("releaseDate"));
                                }
                                if (jsonObject.has("last_modified")) {
                                    seriesItem.setLastModified(jsonObject.getString("last_modified"));
                                }
                                if (jsonObject.has("rating")) {
                                    seriesItem.setRating(jsonObject.getString("rating"));
                                }

                                if (jsonObject.has("youtube_trailer")) {
                                    seriesItem.setYoutubeTrailer(jsonObject.getString("youtube_trailer"));
                                }
                                // Only this key is also checked for JSON null, so a null
                                // category_id leaves the field unset instead of passing through
                                // getString.
                                if (jsonObject.has("category_id") && !jsonObject.isNull("category_id")) {
                                    seriesItem.setCategoryId(jsonObject.getString("category_id"));
                                }

                                // backdrop_path is flattened as in the movie parsers: object
                                // values and array elements are joined with commas, and any other
                                // value is stored as is. The inner loops use j because i is the
                                // outer entry index.
                                if (jsonObject.has("backdrop_path")) {
                                    JSONObject jsonObject1 = jsonObject.optJSONObject("backdrop_path");
                                    if (jsonObject1 != null) {
                                        StringBuilder sb = new StringBuilder();
                                        for (int j = 0; j < jsonObject1.length(); j++) {
                                            sb.append(j > 0 ? "," : "").append(jsonObject1.get(jsonObject1.names().getString(j)));
                                        }
                                        seriesItem.setBackdropPath(sb.toString());
                                    } else {
                                        JSONArray jsonArray1 = jsonObject.optJSONArray("backdrop_path");
                                        if (jsonArray1 != null) {
                                            StringBuilder sb = new StringBuilder();
                                            for (int j = 0; j < jsonArray1.length(); j++) {
                                                if (j == jsonArray1.length() - 1) {
                                                    sb.append(jsonArray1.get(j));
                                                } else {
                                                    sb.append(jsonArray1.get(j)).append(",");
                                                }
                                            }
                                            seriesItem.setBackdropPath(sb.toString());

                                        } else if (jsonObject.has("backdrop_path")) {
                                            seriesItem.setBackdropPath(jsonObject.getString("backdrop_path"));
                                        }
                                    }

                                }
                                // Every element that parses is added, including entries with none
                                // of the known keys, which stay as a default SeriesItem.
                                seriesList.add(seriesItem);

                            }
                            // The listener is called only once, after every element has parsed, so
                            // it sees either the complete list or no list at all.
                            vodListener.onSeriesEntries(seriesList);
                        } catch (Exception e) {
                            // Any exception during parsing, including one thrown by the listener
                            // call above, ends here with a single failure message.
                            vodListener.onSeriesFailed("Series Data download Failed by exception");
                        }
                    }
                    // follow the redirect to the new server
                    else if (response != null && (response.code() == 301 || response.code() == 302)) {
                        String redirectUrl = response.headers().get("Location");
                        if (redirectUrl != null) {
                            String[] parsedUrl = redirectUrl.split("/player_api.php");
                            // The whole series list is requested again from the base taken from
                            // the Location header.
                            loadSeries(parsedUrl[0]);
                        } else {
                            vodListener.onSeriesFailed("Network error occured! Please try again");
                        }

                    } else {
                        // A non-2xx, non-redirect status, or a 2xx with a null body, ends here.
                        vodListener.onSeriesFailed("Network error occured! Please try again");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonArray> call, @NonNull Throwable t) {
                    // A transport failure or unconvertible body is reported with the same message
                    // as a bad status.
                    vodListener.onSeriesFailed("Network error occured! Please try again");
                }
            });
        } else {
            AppUtils.showToast(context, "Please check Your Internet Connection");
            // The offline message differs from the request-failure message.
            vodListener.onSeriesFailed("Please check Your Internet Connection");
        }
    }

    /**
     * Fetches get_series_info for one series, flattens every season's episodes into one list,
     * stores it in SeriesCache and hands it to seriesListener. It needs an instance built with the
     * SeriesDetailView constructor. Like loadSeries, it has no surrounding catch, so an exception
     * raised while building the request reaches the caller.
     */
    public void loadSeriesInfo(int series_id, String baseUrl) {
        // The list is created per call and captured by the callback and parseEpisodes. A redirect
        // calls this method again and gets a new list, so results from different requests never
        // mix.
        final ArrayList<Episode> episodeList = new ArrayList<>();
        if (AppUtils.isNetworkAvailable(context)) {
            baseUrl = baseUrl == null ? AccountPrefs.getServerUrl(context) : baseUrl;
            // The client is built inline and the static serviceApi field is left untouched.
            ApiClient.getClient(baseUrl).create(LoginApi.class).getSeriesInfo(username, password, "get_series_info", series_id).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                    // A 2xx with a null body is reported with onLoadError("No data"). Network,
                    // status and parse failures use onDetailError instead, so the listener can
                    // tell missing data apart from a failed request.
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            JsonObject gsonObject = response.body();
                            Gson gson = new Gson();
                            String json = gson.toJson(gsonObject);

                            try {
                                // The first attempt reads "episodes" as an object whose keys are
                                // seasons and whose values are arrays of episode objects.
                                JSONObject jsonObject = new JSONObject(json);
                                // A body without "episodes" is treated as "no data", not as an
                                // error, and parseEpisodes is not tried.
                                if (jsonObject.has("episodes")) {
                                    // getJSONObject throws when "episodes" is an array or JSON
                                    // null. The catch below then tries the array form in
                                    // parseEpisodes.
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("episodes");
                                    if (jsonObject1 != null) {
                                        // The season keys are not fixed, so they are walked as
                                        // they come. Episodes are appended season by season in the
                                        // order keys() returns.
                                        Iterator<String> iterator = jsonObject1.keys();

                                        while (iterator.hasNext()) {
                                            String currentDynamicKey = iterator.next();
                                            // Any season value that is not an array is skipped
                                            // without comment, so a season given as an object adds
                                            // no episodes.
                                            if (jsonObject1.get(currentDynamicKey) instanceof JSONArray) {
                                                // The value is re-parsed from its text to get a
                                                // fresh JSONArray for this season.
                                                JSONArray jsonArray = new JSONArray(jsonObject1.get(currentDynamicKey).toString());
                                                int episodeCount = jsonArray.length();
                                                for (int i = 0; i < episodeCount; i++) {
                                                    // Every entry in a season must be an object.
                                                    // Otherwise getJSONObject throws and control moves
                                                    // to the fallback.
                                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                                    Episode episode = new Episode();

                                                    if (jsonObject2.has("id")) {
                                                        // The id is kept as a string, unlike the numeric
                                                        // "season" below.
                                                        episode.setId(jsonObject2.getString("id"));
                                                    }
                                                    if (jsonObject2.has("title")) {
                                                        episode.setTitle(jsonObject2.getString("title"));
                                                    }
                                                    if (jsonObject2.has("container_extension")) {
                                                        episode.setContainerExtension(jsonObject2.getString("container_extension"));
                                                    }
                                                    if (jsonObject2.has("added")) {
                                                        episode.setAdded(jsonObject2.getString("added"));
                                                    }
                                                    if (jsonObject2.has("season")) {
                                                        // A non-numeric season throws. That drops into the
                                                        // fallback, which also fails when "episodes" is an
                                                        // object, so the listener gets onDetailError.
                                                        episode.setSeason(jsonObject2.getInt("season"));
                                                    }

                                                    // Display fields are nested under "info". An "info"
                                                    // that is not an object yields null from
                                                    // optJSONObject, and those fields stay unset.
                                                    if (jsonObject2.has("info")) {
                                                        JSONObject jsonObject3 = jsonObject2.optJSONObject("info");
                                                        if (jsonObject3 != null) {
                                                            if (jsonObject3.has("movie_image")) {
                                                                episode.setMovieImage(jsonObject3.getString("movie_image"));
                                                            }
                                                            if (jsonObject3.has("plot")) {
                                                                episode.setPlot(jsonObject3.getString("plot"));
                                                            }
                                                            if (jsonObject3.has("releasedate")) {
                                                                episode.setReleaseDate(jsonObject3.getString("releasedate"));
                                                            }
                                                            if (jsonObject3.has("rating")) {
                                                                episode.setRating(jsonObject3.getString("rating"));
                                                            }
                                                            if (jsonObject3.has("name")) {
                                                                episode.setName(jsonObject3.getString("name"));
                                                            }
                                                            if (jsonObject3.has("duration")) {
                                                                episode.setDuration(jsonObject3.getString("duration"));
                                                            }
                                                        }

                                                    }

                                                    // Episodes from every season go into one flat list.
                                                    // Each episode keeps its own "season" value, which
                                                    // is the only way to tell seasons apart afterwards.
                                                    episodeList.add(episode);
                                                }
                                            }
                                        }
                                        // The cache is filled before the listener runs, so code
                                        // reached from onDataLoaded can already read the episodes
                                        // from SeriesCache.
                                        SeriesCache.getInstance().setEpisodes(episodeList);

                                        // An "episodes" object with no season arrays still calls
                                        // onDataLoaded, with an empty list.
                                        seriesListener.onDataLoaded(episodeList);
                                    }
                                } else {
                                    // The body parsed but had no "episodes" key.
                                    seriesListener.onLoadError("No data available of this series ");
                                }

                            } catch (Exception e) {
                                // fall back to episodes given as an array
                                parseEpisodes(json);
                            }
                        } else {
                            // A 2xx response with a null body.
                            seriesListener.onLoadError("No data");
                        }
                        // follow the redirect to the new server
                    } else if (response != null && (response.code() == 301 || response.code() == 302)) {
                        String redirectUrl = response.headers().get("Location");
                        if (redirectUrl != null) {
                            String[] parsedUrl = redirectUrl.split("/player_api.php");
                            loadSeriesInfo(series_id, parsedUrl[0]);
                        } else {
                            seriesListener.onDetailError("Network error occured! Please try again");
                        }

                    } else {
                        // Any other non-2xx, non-redirect status is reported here.
                        seriesListener.onDetailError("Network error occured! Please try again");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    // Transport errors and unconvertible bodies end here with a message of their
                    // own.
                    seriesListener.onDetailError("Something went wrong, Please try again");
                }

                // Reads "episodes" as an array of season arrays, each holding episode objects. It
                // is used when the object form above could not be read. Any failure here,
                // including "episodes" not being an array, ends in onDetailError.
                private void parseEpisodes(String json) {
                    // The body text is parsed afresh here instead of reusing the object from the
                    // first attempt, because that object went out of scope when the exception was
                    // thrown.
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // getJSONArray throws when "episodes" is an object or JSON null, which
                        // sends control to the catch below and onDetailError.
                        JSONArray jsonArray2 = jsonObject.getJSONArray("episodes");
                        if (jsonArray2 != null) {

                            for (int i = 0; i < jsonArray2.length(); i++) {

                                // Each element's text is parsed again as an array. For example,
                                // {"episodes":[[{"id":"1"}],[{"id":"2"}]]} yields two episodes,
                                // "1" then "2". An element that is an object is not valid array
                                // text and throws.
                                JSONArray jsonArray1 = new JSONArray(jsonArray2.get(i).toString());
                                int episodeCount = jsonArray1.length();
                                // Episodes keep the order they have inside each season array, and
                                // seasons keep the outer array order.
                                for (int j = 0; j < episodeCount; j++) {
                                    JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                                    Episode episode = new Episode();

                                    if (jsonObject2.has("id")) {
                                        episode.setId(jsonObject2.getString("id"));
                                    }
                                    if (jsonObject2.has("title")) {
                                        episode.setTitle(jsonObject2.getString("title"));
                                    }
                                    if (jsonObject2.has("container_extension")) {
                                        episode.setContainerExtension(jsonObject2.getString("container_extension"));
                                    }
                                    if (jsonObject2.has("added")) {
                                        episode.setAdded(jsonObject2.getString("added"));
                                    }
                                    if (jsonObject2.has("season")) {
                                        // A season that cannot be read as a number throws and ends
                                        // in onDetailError. Entries added before that point are
                                        // not delivered.
                                        episode.setSeason(jsonObject2.getInt("season"));
                                    }

                                    if (jsonObject2.has("info")) {
                                        JSONObject jsonObject3 = jsonObject2.optJSONObject("info");
                                        if (jsonObject3 != null) {
                                            if (jsonObject3.has("movie_image")) {
                                                episode.setMovieImage(jsonObject3.getString("movie_image"));
                                            }
                                            if (jsonObject3.has("plot")) {
                                                episode.setPlot(jsonObject3.getString("plot"));
                                            }
                                            if (jsonObject3.has("releasedate")) {
                                                episode.setReleaseDate(jsonObject3.getString("releasedate"));
                                            }
                                            if (jsonObject3.has("rating")) {
                                                episode.setRating(jsonObject3.getString("rating"));
                                            }
                                            if (jsonObject3.has("name")) {
                                                episode.setName(jsonObject3.getString("name"));
                                            }
                                            if (jsonObject3.has("duration")) {
                                                episode.setDuration(jsonObject3.getString("duration"));
                                            }
                                        }

                                    }
                                    // This appends to the same list the first attempt uses. That
                                    // attempt can only have added episodes when "episodes" was an
                                    // object, and in that case this method fails at getJSONArray
                                    // before adding anything, so one list never mixes both forms.
                                    episodeList.add(episode);

                                }

                            }

                            // As in the object form, the cache is filled before the listener is
                            // told.
                            SeriesCache.getInstance().setEpisodes(episodeList);
                            seriesListener.onDataLoaded(episodeList);
                        }

                    } catch (Exception ex) {
                        // Any failure in the array form, including "episodes" not being an array,
                        // ends here.
                        seriesListener.onDetailError("Something went wrong, Please try again");
                    }
                }
            });
        } else {
            AppUtils.showToast(context, "Please check Your Internet Connection");
            // The offline path shows a toast and reports onDetailError synchronously, with its own
            // message.
            seriesListener.onDetailError("Network error occurred! Please check your internet connection");
        }
    }

    /**
     * Builds a loader whose only working method is loadVodInfo, because only movieListener is set.
     */
    public VodDataLoader(Context context, MovieInfoListener listener) {
        this.context = context;
        this.movieListener = listener;
        // Credentials are cached once, as in the other constructors, and used by every request
        // this instance makes.
        username = AccountPrefs.getUsername(context);
        password = AccountPrefs.getPassword(context);
    }

    /**
     * Builds a loader whose only working method is loadSeriesInfo, because only seriesListener is
     * set.
     */
    public VodDataLoader(Context context, SeriesDetailView listener) {
        this.context = context;
        this.seriesListener = listener;
        // Credentials are read once here and reused for every request, including redirected
        // retries.
        username = AccountPrefs.getUsername(context);
        password = AccountPrefs.getPassword(context);
    }
}
