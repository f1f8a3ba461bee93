/*
 * Fills seven text rows once, when the view is created, from values read through AccountPrefs;
 * nothing refreshes them later, so a changed stored account shows only when the view is built
 * again. Each value passes through isSet, so a missing, blank or literal "null" entry shows the
 * not-available text, except an unset expiry, which shows the unlimited text. Both dates go from
 * unix seconds to a day-month-year string in formatDate.
 */
package com.alritec.clubtvcinemaiptvbox.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.database.AccountPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the account details LoginActivity saved from the server's user_info: username, status,
 * expiry and creation dates, trial flag, maximum connections and allowed output formats. Hosted by
 * AccountInfoActivity.
 */
public class AccountInfoFragment extends Fragment {

    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_expiry_date)
    TextView tv_expiry_date;
    @BindView(R.id.tv_created_date)
    TextView tv_created_date;
    @BindView(R.id.tv_is_trial)
    TextView tv_is_trial;
    @BindView(R.id.tv_max_connections)
    TextView tv_max_connections;
    @BindView(R.id.tv_allowed_formats)
    TextView tv_allowed_formats;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_info, container, false);
        ButterKnife.bind(this, rootView);
        Context context = getContext();
        // Looked up once and reused as the fallback for every row except expiry.
        String notAvailable = getResources().getString(R.string.n_a);

        tv_username.setText(orDefault(AccountPrefs.getStoredUsername(context), notAvailable));
        tv_status.setText(orDefault(AccountPrefs.getStatus(context), notAvailable));
        // No expiry date means the account does not expire.
        String expiry = AccountPrefs.getExpiryDate(context);
        // isSet runs before formatDate, so formatDate never receives null.
        tv_expiry_date.setText(isSet(expiry) ? formatDate(expiry) : getResources().getString(R.string.account_info_unlimited));
        String created = AccountPrefs.getCreatedDate(context);
        tv_created_date.setText(isSet(created) ? formatDate(created) : notAvailable);
        // Shown exactly as stored, with no translation of the value into words.
        tv_is_trial.setText(orDefault(AccountPrefs.getIsTrial(context), notAvailable));
        tv_max_connections.setText(orDefault(AccountPrefs.getMaxConnections(context), notAvailable));
        tv_allowed_formats.setText(orDefault(AccountPrefs.getAllowedOutputFormats(context), notAvailable));
        return rootView;
    }

    private static boolean isSet(String value) {
        // Blank text such as "  " and the word null in any case, e.g. "NULL", count as unset, as
        // does a real null.
        return value != null && !value.trim().isEmpty() && !value.equalsIgnoreCase("null");
    }

    private static String orDefault(String value, String fallback) {
        return isSet(value) ? value : fallback;
    }

    /**
     * The server sends dates as unix seconds, e.g. "1735689600" reads "01 Jan 2025". Anything that
     * is not a number is shown as it came.
     */
    private static String formatDate(String seconds) {
        try {
            // A value too long for a long, such as "99999999999999999999", makes parseLong throw
            // and is shown unchanged; negative seconds parse and give dates before 1970.
            long millis = Long.parseLong(seconds.trim()) * 1000L;
            // The month name follows the device language and the day is taken in the device's
            // default time zone, so the same seconds can show a different date on another device.
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(millis));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }
}
