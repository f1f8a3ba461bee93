package com.alritec.clubtvcinemaiptvbox.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alritec.clubtvcinemaiptvbox.database.AccountPrefs;

/**
 * Hands a movie or an episode to the VLC app and closes itself; it has no screen of its own.
 * AppUtils starts it with the extras OPENED_STREAM_ID (a String), container_extention and type
 * ("movie" or "series").
 */
public class VLCPlayerClass extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String id = intent.getStringExtra("OPENED_STREAM_ID");
        String extension = intent.getStringExtra("container_extention");
        String type = intent.getStringExtra("type");
        if (id == null) {
            AppUtils.showToast(this, "Unable to play this stream");
        } else {
            String kind = AppState.TYPE_SERIES.equalsIgnoreCase(type) ? AppState.TYPE_SERIES : AppState.TYPE_MOVIE;
            openInPlayer(buildStreamUrl(this, kind, id, extension));
        }
        finish();
    }

    /**
     * Package of the app that plays the stream.
     */
    protected String getPlayerPackage() {
        return "org.videolan.vlc";
    }

    protected String getPlayerName() {
        return "VLC Player";
    }

    private void openInPlayer(String url) {
        Intent playIntent = new Intent(Intent.ACTION_VIEW);
        playIntent.setPackage(getPlayerPackage());
        playIntent.setDataAndType(Uri.parse(url), "video/*");
        try {
            startActivity(playIntent);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(this, getPlayerName() + " is not installed");
        }
    }

    /**
     * Builds the stream address of a movie or an episode:
     * base + kind + "/" + user + "/" + password + "/" + id + "." + extension,
     * e.g. http://host:8080/movie/user/pass/1234.mkv. The base is the server address saved at
     * login, with a trailing "/" added when it lacks one.
     */
    public static String buildStreamUrl(Context context, String kind, String id, String extension) {
        String base = AccountPrefs.getBaseUrl(context);
        if (base == null || base.isEmpty()) {
            base = AccountPrefs.getServerUrl(context);
        }
        if (base == null) {
            base = "";
        }
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return base + kind + "/" + Uri.encode(AccountPrefs.getUsername(context)) + "/"
                + Uri.encode(AccountPrefs.getPassword(context)) + "/" + id + "." + extension;
    }
}
