package com.alritec.clubtvcinemaiptvbox.database;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * Login credentials, server address and account details, stored in SharedPreferences. Setters
 * take the value and a Context, getters a Context. Getters never return null; unset values read
 * as "".
 */
public class AccountPrefs {

    private static final String PREFS_NAME = "AccountPrefs";

    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_STORED_USERNAME = "storedUsername";
    private static final String KEY_ACCOUNT_PASSWORD = "accountPassword";
    private static final String KEY_SERVER_URL = "serverUrl";
    private static final String KEY_BASE_URL = "baseUrl";
    private static final String KEY_EXPIRY_DATE = "expiryDate";
    private static final String KEY_STATUS = "status";
    private static final String KEY_CREATED_DATE = "createdDate";
    private static final String KEY_MAX_CONNECTIONS = "maxConnections";
    private static final String KEY_IS_TRIAL = "isTrial";
    private static final String KEY_ALLOWED_OUTPUT_FORMATS = "allowedOutputFormats";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).commit();
    }

    private static String getString(String key, Context context) {
        String value = prefs(context).getString(key, "");
        return value == null ? "" : value;
    }

    /*
     * Username as typed on the login screen; the loaders send it with every request.
     */

    public static void saveUsername(String value, Context context) {
        putString(KEY_USERNAME, value, context);
    }

    public static String getUsername(Context context) {
        return getString(KEY_USERNAME, context);
    }

    public static String getSavedUsername(Context context) {
        return getString(KEY_USERNAME, context);
    }

    /*
     * Password as typed on the login screen; the loaders send it with every request.
     */

    public static void savePassword(String value, Context context) {
        putString(KEY_PASSWORD, value, context);
    }

    public static String getPassword(Context context) {
        return getString(KEY_PASSWORD, context);
    }

    public static String getSavedPassword(Context context) {
        return getString(KEY_PASSWORD, context);
    }

    /*
     * Username of the last successful login (user_info.username). Kept apart from the typed
     * username so the login screen can tell that another user logged in.
     */

    public static void saveStoredUsername(String value, Context context) {
        putString(KEY_STORED_USERNAME, value, context);
    }

    public static String getStoredUsername(Context context) {
        return getString(KEY_STORED_USERNAME, context);
    }

    /*
     * Password of the last successful login (user_info.password).
     */

    public static void saveAccountPassword(String value, Context context) {
        putString(KEY_ACCOUNT_PASSWORD, value, context);
    }

    /*
     * Server URL the login used; the loaders build their requests on it, so it ends with "/".
     */

    public static void saveServerUrl(String value, Context context) {
        putString(KEY_SERVER_URL, value, context);
    }

    public static String getServerUrl(Context context) {
        return getString(KEY_SERVER_URL, context);
    }

    /*
     * Server address reported by the login (server_protocol://url:port/), or the redirect target.
     */

    public static void saveBaseUrl(String value, Context context) {
        putString(KEY_BASE_URL, value, context);
    }

    public static String getBaseUrl(Context context) {
        return getString(KEY_BASE_URL, context);
    }

    /*
     * Account expiry (user_info.exp_date, unix seconds; empty when unlimited).
     */

    public static void saveExpiryDate(String value, Context context) {
        putString(KEY_EXPIRY_DATE, value, context);
    }

    public static String getExpiryDate(Context context) {
        return getString(KEY_EXPIRY_DATE, context);
    }

    /*
     * Account status (user_info.status), e.g. "Active".
     */

    public static void saveStatus(String value, Context context) {
        putString(KEY_STATUS, value, context);
    }

    public static String getStatus(Context context) {
        return getString(KEY_STATUS, context);
    }

    /*
     * Account creation date (user_info.created_at, unix seconds).
     */

    public static void saveCreatedDate(String value, Context context) {
        putString(KEY_CREATED_DATE, value, context);
    }

    public static String getCreatedDate(Context context) {
        return getString(KEY_CREATED_DATE, context);
    }

    /*
     * Maximum connections (user_info.max_connections).
     */

    public static void saveMaxConnections(String value, Context context) {
        putString(KEY_MAX_CONNECTIONS, value, context);
    }

    public static String getMaxConnections(Context context) {
        return getString(KEY_MAX_CONNECTIONS, context);
    }

    /*
     * Trial account, "yes" or "No".
     */

    public static void saveIsTrial(String value, Context context) {
        putString(KEY_IS_TRIAL, value, context);
    }

    public static String getIsTrial(Context context) {
        return getString(KEY_IS_TRIAL, context);
    }

    /*
     * Output formats the account may use (user_info.allowed_output_formats), stored as one
     * comma-separated string, e.g. "m3u8,ts,rtmp".
     */

    public static void saveAllowedOutputFormats(List<String> formats, Context context) {
        StringBuilder value = new StringBuilder();
        if (formats != null) {
            for (String format : formats) {
                if (value.length() > 0) {
                    value.append(",");
                }
                value.append(format);
            }
        }
        putString(KEY_ALLOWED_OUTPUT_FORMATS, value.toString(), context);
    }

    public static String getAllowedOutputFormats(Context context) {
        return getString(KEY_ALLOWED_OUTPUT_FORMATS, context);
    }
}
