/*
 * Logs a user in to a streaming server and stores the account locally before opening
 * ImportActivity. attemptLogin checks the typed username and password and the server URL kept in
 * AppPreferences. It turns that URL into a Retrofit base URL and sends the login call without
 * waiting. The callback then handles four cases: an active account, bad credentials, a 404 or
 * redirect, and a network failure. onCreate must run first, because it sets context, activity and
 * the database helpers that the callback uses. The screen also has a two-press back exit and focus
 * effects on its inputs.
 */
package com.alritec.clubtvcinemaiptvbox.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.database.AccountPrefs;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.database.BackdropDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.FavouritesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.MovieDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.SeriesDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.database.UserDatabaseHelper;
import com.alritec.clubtvcinemaiptvbox.api.LoginApi;
import com.alritec.clubtvcinemaiptvbox.repository.LoginResponse;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends AppCompatActivity
        implements View.OnClickListener {

    @BindView(R.id.tv_appname)
    TextView tv_appname;
    @BindView(R.id.et_anyname)
    EditText et_anyname;
    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_url)
    EditText et_url;
    List<String> stringList;
    /**
     * Set to this in onCreate and read by attemptLogin and its callback for preferences, toasts
     * and database access.
     */
    Context context;
    Activity activity;
    LoginApi api;
    Button loginButton;
    /**
     * Holds the normalized URL from the latest attempt; the callback reads it as a fallback for
     * the server address and server URL.
     */
    String baseUrl = "";
    /**
     * Local table of users keyed by username and server address; it provides the id saved with
     * AppPreferences.setUserId.
     */
    private UserDatabaseHelper accountStore;

    /**
     * Runs the checks in order: username, password, empty URL, spaces in the URL. Only the first
     * failing check is reported, and then nothing is saved or sent. The URL is read from
     * AppPreferences, not from the hidden et_url field.
     */
    public void attemptLogin() {
        try {
            String set_username = et_username.getText().toString();
            String set_password = et_password.getText().toString();
            String set_url = AppPreferences.getDefaultServerUrl(context);

            if (set_username.isEmpty()) {
                et_username.setError("*requried");

            } else if (set_password.isEmpty()) {
                et_password.setError("*requried");

            } else if (set_url.isEmpty()) {
                et_url.setError("*requried");

            } else if (set_url.contains(" ")) {
                Toast.makeText(activity, "Please Remove whiteSpaces", Toast.LENGTH_SHORT).show();
            } else {
                // Saved before the network check, so the typed values are kept even when the
                // device is offline or the login fails.
                AccountPrefs.saveServerUrl(set_url, context);
                AccountPrefs.saveUsername(set_username, context);
                AccountPrefs.savePassword(set_password, context);

                Boolean isConnectionAvailable = AppUtils.isNetworkAvailable(context);
                if (isConnectionAvailable) {
                    // Every path through the callback, and the outer catch, dismisses this
                    // spinner.
                    AppUtils.showSpinner(this);
                    if (set_url.contains("://") && !set_url.endsWith("/")) {
                        baseUrl = set_url + "/";
                    } else if (set_url.contains("://") && set_url.endsWith("/")) {
                        baseUrl = set_url;
                    } else if (!set_url.contains("://") && set_url.endsWith("/")) {
                        baseUrl = "http://" + set_url;
                    } else {
                        baseUrl = "http://" + set_url + "/";
                    }

                    // Saved now as a provisional value; a successful login replaces it with the
                    // URL the server reports.
                    AccountPrefs.saveBaseUrl(baseUrl, context);
                    // A new Retrofit instance is built on each attempt, so every call uses the
                    // base URL of that attempt.
                    Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    api = retrofit.create(LoginApi.class);

                    Call<LoginResponse> call = api.login(set_username, set_password);
                    // enqueue returns at once, so attemptLogin ends before any response arrives.
                    // On Android, Retrofit delivers these callbacks on the main thread.
                    call.enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                            // Dismissed first so the spinner closes whatever the outcome.
                            AppUtils.dismissLoadingDialog();
                            if (response.isSuccessful()) {
                                assert response.body() != null;
                                // Success needs user info with auth equal to 1 and a status of
                                // "Active", in any case. A missing user info or another auth value
                                // gives the credentials toast; any other status gives the expiry
                                // toast.
                                if (response.body().getUserInfo() != null
                                        && response.body().getUserInfo().getAuth() == 1) {
                                    if (response.body().getUserInfo().getStatus().equalsIgnoreCase("Active")) {
                                        AppPreferences.setActiveFlag("yes", context);

                                        // Compares the username the server returns with the one
                                        // stored at the last successful login. If they differ, the
                                        // counts, import flags and the movie, series and backdrop
                                        // tables are reset, so ImportActivity loads the new
                                        // account's data from scratch.
                                        String storedUser = AccountPrefs.getStoredUsername(context);
                                        if (!response.body().getUserInfo().getUsername().equalsIgnoreCase(storedUser)) {
                                            AppPreferences.setLiveCategoryCount("0", context);
                                            AppPreferences.setMovieCategoryCount("0", context);
                                            AppPreferences.setSeriesCategoryCount("0", context);
                                            AppPreferences.setEpisodeCount("0", context);

                                            categoryStore.clearMovieTables();
                                            contentCache.recreateTables();
                                            streamStore.clearTable();
                                            AppPreferences.setLastImportedId("0", context);
                                            AppPreferences.setMovieImportStatus("0", context);
                                            AppPreferences.setSeriesImportStatus("0", context);
                                        }
                                        // Together with the username, this forms the key into the
                                        // local user table. It is the server info's url, or
                                        // baseUrl when the response has no server info.
                                        String serverIp = response.body().getServerInfo() != null ? response.body().getServerInfo().getUrl() : baseUrl;
                                        // An id above 0 means a known user. Otherwise the user is
                                        // inserted and the id is read back; if that id is still
                                        // not above 0, the stored user id stays unchanged.
                                        int id = accountStore.getUserIdByCredentials(response.body().getUserInfo().getUsername(), serverIp);
                                        if (id > 0) {
                                            AppPreferences.setUserId(id, context);
                                        } else {
                                            accountStore.saveUser(response.body().getUserInfo().getUsername(), serverIp);
                                            int userId = accountStore.getUserIdByCredentials(response.body().getUserInfo().getUsername(), serverIp);
                                            if (userId > 0) {
                                                AppPreferences.setUserId(userId, context);
                                            }
                                        }

                                        String serverUrl = baseUrl;
                                        if (response.body().getServerInfo() != null) {
                                            String type = response.body().getServerInfo().getServerProtocol();
                                            if (type == null || type.equalsIgnoreCase("")) {
                                                type = "http";
                                            }
                                            String ip = response.body().getServerInfo().getUrl();
                                            if (ip != null && !ip.equalsIgnoreCase("")) {
                                                ip = type + "://" + ip;
                                            } else {
                                                ip = baseUrl;
                                            }

                                            String port = response.body().getServerInfo().getPort();
                                            if (port != null && !port.equalsIgnoreCase("")) {
                                                serverUrl = ip + ":" + port + "/";
                                            } else {
                                                serverUrl = ip + "/";
                                            }
                                        }
                                        // Replaces the provisional base URL saved before the call
                                        // with the server-derived one.
                                        AccountPrefs.saveBaseUrl(serverUrl, context);
                                        AccountPrefs.saveStoredUsername(response.body().getUserInfo().getUsername(), context);
                                        AccountPrefs.saveAccountPassword(response.body().getUserInfo().getPassword(), context);
                                        AccountPrefs.saveExpiryDate(response.body().getUserInfo().getExpDate(), context);
                                        AccountPrefs.saveStatus(response.body().getUserInfo().getStatus(), context);
                                        AccountPrefs.saveCreatedDate(response.body().getUserInfo().getCreatedAt(), context);
                                        AccountPrefs.saveMaxConnections(response.body().getUserInfo().getMaxConnections(), context);
                                        // An is_trial value of "0" is stored as "No"; any other
                                        // value is stored as "yes".
                                        if (response.body().getUserInfo().getIsTrial().equalsIgnoreCase("0")) {
                                            AccountPrefs.saveIsTrial("No", context);
                                        } else {
                                            AccountPrefs.saveIsTrial("yes", context);
                                        }
                                        AccountPrefs.saveAllowedOutputFormats(response.body().getUserInfo().getAllowedOutputFormats(), context);

                                        Intent mainIntent = new Intent(activity, ImportActivity.class);
                                        // Clearing the task means Back from ImportActivity cannot
                                        // return to this screen; finish() also ends this activity.
                                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(mainIntent);
                                        finish();

                                    } else {
                                        AppUtils.showToast(context, "Account Expire");
                                    }

                                } else {
                                    Toast.makeText(activity, "InValid username and password", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (response.code() == 404) {
                                    AppUtils.showToast(context, "Invalid Server URL");
                                } else if (response.code() == 301 || response.code() == 302) {
                                    String movedBaseUrl = response.headers().get("Location");
                                    if (movedBaseUrl != null) {
                                        String[] urlParts = movedBaseUrl.split("/player_api.php");
                                        movedBaseUrl = urlParts[0];
                                        AppPreferences.setDefaultServerUrl(movedBaseUrl, context);
                                        // The retry reads the default URL again from preferences,
                                        // so it normalizes and uses the redirected address.
                                        attemptLogin();
                                    } else {
                                        AppUtils.showToast(context, "ERROR Code 301 ||" +
                                                " 302: Network error occured! Please try again");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                            AppUtils.dismissLoadingDialog();
                            if (t != null) {
                                try {
                                    String error = t.toString();
                                    if (error != null && !error.isEmpty() &&
                                            error.contains("java.net.UnknownHostException")) {
                                        AppUtils.showToast(context, "Invalid Server URL");
                                    } else {
                                        AppUtils.showToast(context, "Something went wrong, Please try again");
                                    }
                                } catch (Exception e) {
                                    AppUtils.showToast(context, "Something went wrong, Please try again");
                                }
                            }
                        }
                    });

                } else {
                    AppUtils.showToast(context, "Please check Your Internet Connection");
                }
            }
        } catch (Exception e) {
            Log.e("loginActivity", "" + e);
            AppUtils.dismissLoadingDialog();
            AppUtils.showToast(context, "Something went wrong, Please try again Please check Url");
        }
    }

    /**
     * True for two seconds after the first back press; a second press in that window exits.
     */
    private boolean exitPending = false;

    /**
     * The first press sets exitPending, shows a toast and posts a reset after 2000 ms. A second
     * press in that time moves the task back and kills the process.
     */
    @Override
    public void onBackPressed() {

        if (exitPending) {
            moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2 * 1000);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the login button is registered with this listener, in onCreate.
        switch (v.getId()) {
            case R.id.bt_login:
                attemptLogin();
                break;
        }
    }

    /**
     * Created in onCreate. The first three are cleared when a different account logs in.
     */
    private MovieDatabaseHelper categoryStore;
    private SeriesDatabaseHelper contentCache;
    private BackdropDatabaseHelper streamStore;
    private FavouritesDatabaseHelper localStore;

    /**
     * The theme is applied before setContentView, and ButterKnife.bind must follow setContentView
     * because it looks the views up in the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        activity = this;
        context = this;
        // The login button is found directly, not through the binding, and this activity handles
        // its clicks.
        loginButton = findViewById(R.id.bt_login);
        loginButton.setOnClickListener(this);
        accountStore = new UserDatabaseHelper(context);

        stringList = new ArrayList<>();

        categoryStore = new MovieDatabaseHelper(context);
        contentCache = new SeriesDatabaseHelper(this);
        streamStore = new BackdropDatabaseHelper(context);
        localStore = new FavouritesDatabaseHelper(context);

        Typeface face = Typeface.createFromAsset(getAssets(), "Fonts/CanelaBarkBoldPersonal.ttf");
        tv_appname.setTypeface(face);

        et_password.setText(AccountPrefs.getSavedPassword(context));
        et_username.setText(AccountPrefs.getSavedUsername(context));
        // The URL field is hidden but still filled with the stored URL; login reads the stored
        // value, not this text.
        et_url.setVisibility(View.GONE);
        et_url.setText(AppPreferences.getDefaultServerUrl(context));

        // Focus effects go on the username, password and login button; the hidden URL field gets
        // none.
        et_password.setOnFocusChangeListener(new FocusEffectListener(et_password));
        et_username.setOnFocusChangeListener(new FocusEffectListener(et_username));
        loginButton.setOnFocusChangeListener(new FocusEffectListener(loginButton));

        // Starts with focus on the username so a remote or keyboard user can type at once.
        et_username.requestFocus();
        et_username.setFocusableInTouchMode(true);
    }

    /**
     * The locale is applied again on each resume unless the stored language is "en".
     */
    @Override
    protected void onResume() {
        super.onResume();
        String lang = AppPreferences.getLanguage(this);
        if (!lang.equalsIgnoreCase("en")) {
            AppUtils.applyLocale(this);
        }
    }

    /**
     * Restyles one view when its focus changes. A view tagged "4" swaps between the themed button
     * drawable with white login text and button_drawable with black text. Every other view swaps
     * between the focus shape and edit_text_drawable. Scale animates back to 1.0 in both cases.
     */
    private class FocusEffectListener implements View.OnFocusChangeListener {

        private final View v;

        public FocusEffectListener(View v) {
            this.v = v;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                animateScaleX(1.0f);
                animateScaleY(1.0f);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (v.getTag() != null && v.getTag().equals("4")) {
                        v.setBackgroundResource(R.drawable.button_acc_to_app_theme);
                        loginButton.setTextColor(getResources().getColor(R.color.colorWhite));
                    } else {
                        v.setBackgroundResource(R.drawable.shape_login_focus);
                    }
                } else {
                    if (v.getTag() != null && v.getTag().equals("4")) {
                        v.setBackgroundResource(R.drawable.button_acc_to_app_theme);
                        loginButton.setTextColor(getResources().getColor(R.color.colorWhite));
                    } else {
                        v.setBackgroundResource(R.drawable.shape_login_focus);
                    }
                }
            } else if (!hasFocus) {
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                animateAlpha(hasFocus);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    if (v.getTag() != null && v.getTag().equals("4")) {
                        v.setBackground(getResources().getDrawable(R.drawable.button_drawable));
                        loginButton.setTextColor(getResources().getColor(R.color.colorBlack));
                    } else {
                        v.setBackgroundResource(R.drawable.edit_text_drawable);
                    }
                } else {
                    if (v.getTag() != null && v.getTag().equals("4")) {
                        v.setBackground(getResources().getDrawable(R.drawable.button_drawable));
                        loginButton.setTextColor(getResources().getColor(R.color.colorBlack));
                    } else {
                        v.setBackgroundResource(R.drawable.edit_text_drawable);
                    }
                }
            }
        }

        /**
         * 150 ms animations on the view's scaleX and scaleY properties; a target of 1.0 undoes any
         * earlier scaling.
         */
        private void animateScaleX(final float scaleValue) {
            final ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(v, "scaleX", scaleValue);
            mAnimatorScaleX.setDuration(150);
            mAnimatorScaleX.start();
        }

        private void animateScaleY(final float scaleValue) {
            final ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(v, "scaleY", scaleValue);
            mAnimatorScaleY.setDuration(150);
            mAnimatorScaleY.start();
        }

        private void animateAlpha(final boolean hasFocus) {
            if (!hasFocus)
                return;
            final float alpha = hasFocus ? 0.6f : 0.5f;
            final ObjectAnimator mAnimatorAlpha = ObjectAnimator.ofFloat(v, "alpha", alpha);
            mAnimatorAlpha.setDuration(150);
            mAnimatorAlpha.start();
        }
    }

}
