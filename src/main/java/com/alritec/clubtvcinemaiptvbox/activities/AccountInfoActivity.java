/*
 * Hosts the account information screen. onCreate applies the theme, inflates the layout, binds the
 * back arrow and title views, sets the title and places a new AccountInfoFragment in the container
 * view. The back arrow behaves like the system back key. onResume reapplies the locale through
 * AppUtils whenever the stored language is anything other than "en".
 */
package com.alritec.clubtvcinemaiptvbox.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.fragments.AccountInfoFragment;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;

public class AccountInfoActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Replaces whatever fragment occupies R.id.container. commit schedules the transaction, so the
     * fragment attaches after the current call returns rather than at once.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_account_info);
        // Binding has to come after setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        tv_title.setText(getResources().getString(R.string.account_info));
        showFragment(new AccountInfoFragment());
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only at creation, so a language chosen on another screen
        // takes effect when the user comes back. The comparison ignores letter case.
        if(!AppPreferences.getLanguage(this).equalsIgnoreCase("en")){
            AppUtils.applyLocale(this);
        }
    }
}
