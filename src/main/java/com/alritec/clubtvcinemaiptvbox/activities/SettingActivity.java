/*
 * A settings screen with five collapsible option sections (theme, language, player, drawer style
 * and data update) and a link to an animation screen, all routed through one ButterKnife click
 * handler. A header click collapses every other section, then toggles its own list, so each
 * Boolean expanded flag has to stay in step with its container's visibility and its arrow icon.
 * The stored choice is read from AppPreferences and marked before a list is shown. Picking an
 * option writes it back, closes the list and confirms with a toast. Theme and language picks also
 * raise AppState.settingsChanged and call AppUtils.restartActivity, and drawer style picks raise
 * the same flag.
 */
package com.alritec.clubtvcinemaiptvbox.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;

/**
 * Its state is the bound views, the context and five expanded flags. Each new instance, including
 * one created by a restart, starts with every flag false.
 */
public class SettingActivity extends AppCompatActivity {
    /**
     * Back arrow. Its click opens the dashboard and finishes this screen.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Section header rows. Most headers share one switch case with their title text and arrow
     * icon, and every header also gets a focus scale listener in onCreate.
     */
    @BindView(R.id.rl_apptheme)
    RelativeLayout rl_apptheme;

    @BindView(R.id.rl_language)
    RelativeLayout rl_language;

    @BindView(R.id.rl_select_player)
    RelativeLayout rl_select_player;

    @BindView(R.id.rl_select_drawer_style)
    RelativeLayout rl_select_drawer_style;

    /**
     * Card whose click opens the animation screen directly, leaving the sections as they are.
     */
    @BindView(R.id.card_animation)
    CardView card_animation;

    @BindView(R.id.rl_animation)
    RelativeLayout rl_animation;
    @BindView(R.id.rl_data_update)
    RelativeLayout rl_data_update;


    /**
     * Arrow icons beside the headers. They switch between ic_down and ic_up to show whether the
     * section below is open.
     */
    @BindView(R.id.iv_apptheme_down)
    ImageView iv_apptheme_down;

    @BindView(R.id.iv_langauge_down)
    ImageView iv_langauge_down;

    @BindView(R.id.iv_selectplayer_down)
    ImageView iv_selectplayer_down;

    @BindView(R.id.iv_select_drawer_style)
    ImageView iv_select_drawer_style;

    @BindView(R.id.iv_data_update)
    ImageView iv_data_update;

    @BindView(R.id.iv_animation)
    ImageView iv_animation;

    /**
     * Theme marks are shown or hidden through visibility, while the other sections swap the icon's
     * image. updateThemeTicks leaves exactly one of these five visible.
     */
    @BindView(R.id.iv_blue_tick)
    ImageView iv_blue_tick;

    @BindView(R.id.iv_orange_tick)
    ImageView iv_orange_tick;
    @BindView(R.id.iv_purple_tick)
    ImageView iv_purple_tick;
    @BindView(R.id.iv_red_tick)
    ImageView iv_red_tick;
    @BindView(R.id.iv_black_tick)
    ImageView iv_black_tick;

    /**
     * Language marks. One of the two gets the tick image each time the language header is clicked.
     */
    @BindView(R.id.iv_hindi_language)
    ImageView iv_hindi_language;

    @BindView(R.id.iv_english_language)
    ImageView iv_english_language;

    /**
     * Player marks for the stored strings "default", "vlc" and "mx". They are refreshed only when
     * the player list opens.
     */
    @BindView(R.id.iv_default)
    ImageView iv_default;

    @BindView(R.id.iv_vlc_player)
    ImageView iv_vlc_player;

    @BindView(R.id.iv_mx_player)
    ImageView iv_mx_player;

    /**
     * Drawer style marks. updateDrawerStyleTicks gives one of the seven the arrow-circle image and
     * the rest empty circles.
     */
    @BindView(R.id.iv_concave)
    ImageView iv_concave;

    @BindView(R.id.iv_convex)
    ImageView iv_convex;

    @BindView(R.id.iv_full_round)
    ImageView iv_full_round;

    @BindView(R.id.iv_bottom_round)
    ImageView iv_bottom_round;

    @BindView(R.id.iv_roundedrect)
    ImageView iv_roundedrect;

    @BindView(R.id.iv_wave)
    ImageView iv_wave;

    @BindView(R.id.iv_waves_indefinite)
    ImageView iv_waves_indefinite;

    /**
     * Data-update marks for the stored integers 0 to 6, in that order, set by
     * updateDataUpdateTicks.
     */
    @BindView(R.id.iv_zero)
    ImageView iv_zero;

    @BindView(R.id.iv_one)
    ImageView iv_one;


    @BindView(R.id.iv_two)
    ImageView iv_two;


    @BindView(R.id.iv_three)
    ImageView iv_three;

    @BindView(R.id.iv_four)
    ImageView iv_four;

    @BindView(R.id.iv_five)
    ImageView iv_five;

    @BindView(R.id.iv_six)
    ImageView iv_six;

    /**
     * Option rows. Each is a click target in onclick, where it stores a value, and a focus target
     * with its own scale listener.
     */
    @BindView(R.id.ll_six)
    LinearLayout ll_six;
    @BindView(R.id.ll_five)
    LinearLayout ll_five;
    @BindView(R.id.ll_four)
    LinearLayout ll_four;
    @BindView(R.id.ll_three)
    LinearLayout ll_three;
    @BindView(R.id.ll_two)
    LinearLayout ll_two;
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.ll_zero)
    LinearLayout ll_zero;

    @BindView(R.id.ll_waves_indefinite)
    LinearLayout ll_waves_indefinite;

    @BindView(R.id.ll_wave)
    LinearLayout ll_wave;

    @BindView(R.id.ll_roundedrect)
    LinearLayout ll_roundedrect;

    @BindView(R.id.ll_bottom_round)
    LinearLayout ll_bottom_round;

    @BindView(R.id.ll_full_round)
    LinearLayout ll_full_round;

    @BindView(R.id.ll_convex)
    LinearLayout ll_convex;

    @BindView(R.id.ll_concave)
    LinearLayout ll_concave;

    @BindView(R.id.ll_mx_player)
    LinearLayout ll_mx_player;

    @BindView(R.id.ll_vlc_player)
    LinearLayout ll_vlc_player;

    @BindView(R.id.ll_default)
    LinearLayout ll_default;

    @BindView(R.id.ll_indian_language)
    LinearLayout ll_indian_language;

    @BindView(R.id.ll_English_language)
    LinearLayout ll_English_language;

    @BindView(R.id.ll_black_theme)
    LinearLayout ll_black_theme;

    @BindView(R.id.ll_red_theme)
    LinearLayout ll_red_theme;

    @BindView(R.id.ll_purple_theme)
    LinearLayout ll_purple_theme;

    @BindView(R.id.ll_Orange_theme)
    LinearLayout ll_Orange_theme;

    @BindView(R.id.ll_blue_theme)
    LinearLayout ll_blue_theme;

    /**
     * Screen title, filled in during onCreate.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_theme)
    TextView tv_theme;

    @BindView(R.id.tv_language)
    TextView tv_language;

    @BindView(R.id.tv_select_player)
    TextView tv_select_player;

    @BindView(R.id.tv_select_drawer_style)
    TextView tv_select_drawer_style;

    @BindView(R.id.tv_Animation)
    TextView tv_Animation;

    /**
     * Containers holding each section's option rows. Only their visibility changes, between
     * VISIBLE and GONE, so a collapsed section takes no space in the layout.
     */
    @BindView(R.id.ll_hide_apptheme_option)
    LinearLayout ll_hide_apptheme_option;

    @BindView(R.id.ll_hide_data_update)
    LinearLayout ll_hide_data_update;

    @BindView(R.id.ll_hide_Language_option)
    LinearLayout ll_hide_Language_option;

    @BindView(R.id.ll_hide_select_player)
    LinearLayout ll_hide_select_player;

    @BindView(R.id.ll_hide_select_drawer_style)
    LinearLayout ll_hide_select_drawer_style;
    /**
     * Set to this activity in onCreate and passed to AppPreferences and AppUtils. It is null until
     * onCreate runs.
     */
    Context context;

    /**
     * Boxed flags, one per collapsible section. They start false, so the unboxing in the ! checks
     * never meets null. A header click clears the other flags and flips its own. Example: with the
     * theme list open, a click on the language header sets themeExpanded false and hides the theme
     * list, then finds languageExpanded false and opens the language list.
     */
    Boolean themeExpanded = false, playerExpanded = false, languageExpanded = false, drawerStyleExpanded = false,dataUpdateExpanded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so whatever it applies is in place when the layout is
        // inflated. A theme set after inflation does not reach views that already exist.
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because ButterKnife looks the ids up in the inflated layout.
        // Until this call every @BindView field is null.
        ButterKnife.bind(this);
        context = this;
        // The text is read through getResources, so it follows the locale of the resources in use
        // when the activity is created.
        tv_title.setText(getResources().getString(R.string.settings));

        // Each listener instance is bound to the same view it is registered on, so its target and
        // the focused view v are one view.
        rl_apptheme.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(rl_apptheme));
        rl_language.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(rl_language));
        rl_select_player.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(rl_select_player));
        rl_select_drawer_style.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(rl_select_drawer_style));
        rl_animation.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(rl_animation));
        rl_data_update.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(rl_data_update));

        // Option rows get listeners while their containers may be GONE. A GONE view cannot take
        // focus, so these rows only animate once their list is open.
        ll_blue_theme.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_blue_theme));
        ll_Orange_theme.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_Orange_theme));
        ll_purple_theme.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_purple_theme));
        ll_red_theme.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_red_theme));
        ll_black_theme.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_black_theme));
        ll_English_language.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_English_language));
        ll_indian_language.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_indian_language));
        ll_default.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_default));
        ll_vlc_player.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_vlc_player));
        ll_mx_player.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_mx_player));
        ll_concave.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_concave));
        ll_convex.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_convex));
        ll_full_round.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_full_round));
        ll_bottom_round.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_bottom_round));
        ll_roundedrect.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_roundedrect));
        ll_wave.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_wave));
        ll_waves_indefinite.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_waves_indefinite));
        ll_zero.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_zero));
        ll_one.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_one));
        ll_two.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_two));
        ll_three.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_three));
        ll_four.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_four));
        ll_five.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_five));
        ll_six.setOnFocusChangeListener(new SettingActivity.FocusAnimationListener(ll_six));
    }

    /**
     * A static nested class, so it keeps no reference to the activity, only to the one view it
     * animates.
     */
    private static class FocusAnimationListener implements View.OnFocusChangeListener {
        private final View target;

        public FocusAnimationListener(View target) {
            this.target = target;
        }

        /**
         * When focus is gained, SCALE_X grows to 1.06 over 150 ms, so a row 500 px wide is drawn
         * 530 px wide. When focus is lost, both axes return to 1. Each single-value ofFloat
         * animates from the property's current value, so losing focus mid-animation shrinks from
         * whatever scale had been reached.
         */
        @SuppressLint("ResourceType")
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (hasFocus) {
                animateScaleX(1.06F);
            } else {
                animateScaleX(1F);
                animateScaleY(1F);
                animateAlpha(hasFocus);
            }
        }

        /**
         * Does nothing when hasFocus is false. When it is true it fades the target to alpha 0.6 over 150
         * ms.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alpha;
                if (hasFocus) {
                    alpha = 0.6f;
                } else {
                    alpha = 0.5f;
                }

                ObjectAnimator scaleDown = ObjectAnimator.ofFloat(target, View.ALPHA, alpha);
                scaleDown.setDuration(150);
                scaleDown.start();
            }
        }

        /**
         * The argument is a SCALE_X factor; 1 is the view's natural width.
         */
        private void animateScaleX(float scale) {
            // Animates from the current SCALE_X. Calling it with the value already reached still
            // runs a 150 ms animator, with no visible change.
            ObjectAnimator scaleDown = ObjectAnimator.ofFloat(target, View.SCALE_X, scale);
            scaleDown.setDuration(150);
            scaleDown.start();
        }

        /**
         * The vertical counterpart of animateScaleX. Its one call, on focus loss, returns the
         * height to its natural size.
         */
        private void animateScaleY(float scale) {
            ObjectAnimator scaleDown = ObjectAnimator.ofFloat(target, View.SCALE_Y, scale);
            scaleDown.setDuration(150);
            scaleDown.start();
        }

    }

    /**
     * Reads the stored drawer style and gives its row the arrow-circle image, clearing the other
     * six. getDrawerStyle must return a non-null string, since equalsIgnoreCase is called on it.
     * Called when the drawer style list opens.
     */
    public void updateDrawerStyleTicks() {

        String style = AppPreferences.getDrawerStyle(context);
        // Matching ignores case, so a stored "WAVE" still marks iv_wave. The strings compared here
        // are the ones the ll_* drawer style cases in onclick write.
        if (style.equalsIgnoreCase("arcConvex")){
            iv_concave.setImageResource(R.drawable.ic_empty_circle);
            iv_convex.setImageResource(R.drawable.ic_right_arrow_circle);
            iv_full_round.setImageResource(R.drawable.ic_empty_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_empty_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_empty_circle);
            iv_wave.setImageResource(R.drawable.ic_empty_circle);
            iv_waves_indefinite.setImageResource(R.drawable.ic_empty_circle);
        }else if (style.equalsIgnoreCase("full_round")){
            iv_concave.setImageResource(R.drawable.ic_empty_circle);
            iv_convex.setImageResource(R.drawable.ic_empty_circle);
            iv_full_round.setImageResource(R.drawable.ic_right_arrow_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_empty_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_empty_circle);
            iv_wave.setImageResource(R.drawable.ic_empty_circle);
            iv_waves_indefinite.setImageResource(R.drawable.ic_empty_circle);
        }else if (style.equalsIgnoreCase("bottom_round")){
            iv_concave.setImageResource(R.drawable.ic_empty_circle);
            iv_convex.setImageResource(R.drawable.ic_empty_circle);
            iv_full_round.setImageResource(R.drawable.ic_empty_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_right_arrow_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_empty_circle);
            iv_wave.setImageResource(R.drawable.ic_empty_circle);
            iv_waves_indefinite.setImageResource(R.drawable.ic_empty_circle);
        }else if (style.equalsIgnoreCase("roundedRect")){
            iv_concave.setImageResource(R.drawable.ic_empty_circle);
            iv_convex.setImageResource(R.drawable.ic_empty_circle);
            iv_full_round.setImageResource(R.drawable.ic_empty_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_empty_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_right_arrow_circle);
            iv_wave.setImageResource(R.drawable.ic_empty_circle);
            iv_waves_indefinite.setImageResource(R.drawable.ic_empty_circle);
        }else if (style.equalsIgnoreCase("wave")){
            iv_concave.setImageResource(R.drawable.ic_empty_circle);
            iv_convex.setImageResource(R.drawable.ic_empty_circle);
            iv_full_round.setImageResource(R.drawable.ic_empty_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_empty_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_empty_circle);
            iv_wave.setImageResource(R.drawable.ic_right_arrow_circle);
            iv_waves_indefinite.setImageResource(R.drawable.ic_empty_circle);
        }else if (style.equalsIgnoreCase("waves_indefinite")){
            iv_concave.setImageResource(R.drawable.ic_empty_circle);
            iv_convex.setImageResource(R.drawable.ic_empty_circle);
            iv_full_round.setImageResource(R.drawable.ic_empty_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_empty_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_empty_circle);
            iv_wave.setImageResource(R.drawable.ic_empty_circle);
            iv_waves_indefinite.setImageResource(R.drawable.ic_right_arrow_circle);
        }else {

            // Reached for "arcConcave" and for any value that matches none of the six names above,
            // so concave is the fallback mark.
            iv_concave.setImageResource(R.drawable.ic_right_arrow_circle);
            iv_convex.setImageResource(R.drawable.ic_empty_circle);
            iv_full_round.setImageResource(R.drawable.ic_empty_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_empty_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_empty_circle);
            iv_wave.setImageResource(R.drawable.ic_empty_circle);
            iv_waves_indefinite.setImageResource(R.drawable.ic_empty_circle);
        }
    }


    /**
     * Collapses the drawer style list and resets its flag and arrow. Used after a style is picked
     * and when the data-update header is clicked.
     */
    public void hideDrawerStyleOptions() {
        drawerStyleExpanded = false;
        ll_hide_select_drawer_style.setVisibility(View.GONE);
        iv_select_drawer_style.setImageResource(R.drawable.ic_down);
    }

    /**
     * Called from the three player-row cases after the choice is saved, so the list closes once a
     * player is picked.
     */
    public void hidePlayerOptions() {
        ll_hide_select_player.setVisibility(View.GONE);
        playerExpanded = false;
        iv_selectplayer_down.setImageResource(R.drawable.ic_down);
    }

    /**
     * Called from the seven data-update rows just before the new value is saved. It touches only
     * the container, the flag and the arrow.
     */
    public void hideDataUpdateOptions() {
        dataUpdateExpanded = false;
        ll_hide_data_update.setVisibility(View.GONE);
        iv_data_update.setImageResource(R.drawable.ic_down);
    }

    /**
     * The single handler for every id in the annotation, dispatched on the view id. Header cases
     * first collapse the other sections, then flip their own flag to open their list with an up
     * arrow or close it with a down arrow. Option cases save a value through AppPreferences, close
     * their list and confirm with a toast.
     */
    @OnClick({R.id.rl_animation, R.id.tv_Animation, R.id.card_animation, R.id.iv_apptheme_down, R.id.rl_apptheme,
            R.id.tv_theme, R.id.iv_back, R.id.iv_langauge_down, R.id.rl_language, R.id.tv_language,
            R.id.iv_select_drawer_style, R.id.rl_select_drawer_style, R.id.tv_select_drawer_style,
            R.id.iv_selectplayer_down, R.id.rl_select_player, R.id.tv_select_player, R.id.ll_English_language,
            R.id.ll_Orange_theme, R.id.ll_black_theme, R.id.ll_blue_theme, R.id.ll_bottom_round, R.id.ll_concave,
            R.id.ll_convex, R.id.ll_default, R.id.ll_five, R.id.ll_four, R.id.ll_full_round, R.id.ll_indian_language,
            R.id.ll_mx_player, R.id.ll_one, R.id.ll_purple_theme, R.id.ll_red_theme, R.id.ll_roundedrect,
            R.id.ll_six, R.id.ll_three, R.id.ll_two, R.id.ll_vlc_player, R.id.ll_wave, R.id.ll_waves_indefinite,
            R.id.ll_zero, R.id.rl_data_update})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_apptheme:
            case R.id.iv_apptheme_down:
            case R.id.tv_theme:

                // The sections work like an accordion. Opening this one hides the other option
                // lists, turns their arrows back to "down" and clears their flags.
                languageExpanded = playerExpanded = drawerStyleExpanded = dataUpdateExpanded = false;
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);
                ll_hide_Language_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                iv_langauge_down.setImageResource(R.drawable.ic_down);
                iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);

                // themeExpanded was not cleared above, so this branch toggles, and a second click
                // on the same header closes the list. The ticks are refreshed only when the list
                // opens.
                if (!themeExpanded) {
                    themeExpanded = true;
                    ll_hide_apptheme_option.setVisibility(View.VISIBLE);
                    iv_apptheme_down.setImageResource(R.drawable.ic_up);
                    updateThemeTicks();
                } else {
                    themeExpanded = false;
                    ll_hide_apptheme_option.setVisibility(View.GONE);
                    iv_apptheme_down.setImageResource(R.drawable.ic_down);

                }
                break;

            case R.id.rl_language:
            case R.id.iv_langauge_down:
            case R.id.tv_language:

                // The same collapsing as the theme case. languageExpanded is left alone so the
                // toggle below still sees its previous value.
                themeExpanded = playerExpanded = drawerStyleExpanded = dataUpdateExpanded = false;
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);

                // Ticks are refreshed on every click, whether the list opens or closes. Only "hi",
                // in any case, marks Hindi; any other stored value, "en" included, marks English.
                String lang = AppPreferences.getLanguage(context);
                if (lang.equalsIgnoreCase("hi")) {
                    iv_hindi_language.setImageResource(R.drawable.ic_tick_inside_circle);
                    iv_english_language.setImageResource(R.drawable.ic_empty_circle);
                } else {
                    iv_hindi_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_english_language.setImageResource(R.drawable.ic_tick_inside_circle);
                }

                if (!languageExpanded) {
                    languageExpanded = true;
                    ll_hide_Language_option.setVisibility(View.VISIBLE);
                    iv_langauge_down.setImageResource(R.drawable.ic_up);
                } else {
                    languageExpanded = false;
                    ll_hide_Language_option.setVisibility(View.GONE);
                    iv_langauge_down.setImageResource(R.drawable.ic_down);
                }


                break;
            case R.id.rl_select_player:
            case R.id.iv_selectplayer_down:
            case R.id.tv_select_player:
                themeExpanded = languageExpanded = drawerStyleExpanded = dataUpdateExpanded = false;
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);

                iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                iv_langauge_down.setImageResource(R.drawable.ic_down);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);

                // Unlike theme and language, the player marks are set only in the opening branch.
                // A stored value other than "vlc" or "mx" marks the default row.
                if (!playerExpanded) {
                    playerExpanded = true;
                    ll_hide_select_player.setVisibility(View.VISIBLE);
                    iv_selectplayer_down.setImageResource(R.drawable.ic_up);

                    String player = AppPreferences.getPlayer(context);
                    if (player.equalsIgnoreCase("vlc")) {
                        iv_default.setImageResource(R.drawable.ic_empty_circle);
                        iv_vlc_player.setImageResource(R.drawable.ic_tick_inside_circle);
                        iv_mx_player.setImageResource(R.drawable.ic_empty_circle);
                    } else if (player.equalsIgnoreCase("mx")) {
                        iv_default.setImageResource(R.drawable.ic_empty_circle);
                        iv_vlc_player.setImageResource(R.drawable.ic_empty_circle);
                        iv_mx_player.setImageResource(R.drawable.ic_tick_inside_circle);
                    } else {
                        iv_default.setImageResource(R.drawable.ic_tick_inside_circle);
                        iv_vlc_player.setImageResource(R.drawable.ic_empty_circle);
                        iv_mx_player.setImageResource(R.drawable.ic_empty_circle);
                    }

                } else {
                    playerExpanded = false;
                    iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                    ll_hide_select_player.setVisibility(View.GONE);
                }

                break;
            case R.id.rl_data_update:

                // Three flags are cleared directly and dataUpdateExpanded is left for the toggle
                // below. hideDrawerStyleOptions clears the fourth section's flag, list and arrow.
                themeExpanded = playerExpanded = languageExpanded = false;
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                hideDrawerStyleOptions();
                iv_langauge_down.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);

                // Runs before the toggle, so the marks are set on close as well as on open.
                updateDataUpdateTicks();

                if (!dataUpdateExpanded){
                    dataUpdateExpanded = true;
                    ll_hide_data_update.setVisibility(View.VISIBLE);
                    iv_data_update.setImageResource(R.drawable.ic_up);
                }else {
                    dataUpdateExpanded = false;
                    ll_hide_data_update.setVisibility(View.GONE);
                    iv_data_update.setImageResource(R.drawable.ic_down);
                }

                break;
            case R.id.rl_select_drawer_style:
            case R.id.iv_select_drawer_style:
            case R.id.tv_select_drawer_style:
                // Every flag except drawerStyleExpanded is cleared, because the toggle below reads
                // that one.
                themeExpanded = playerExpanded = languageExpanded = dataUpdateExpanded = false;
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                iv_langauge_down.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);

                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);

                if (!drawerStyleExpanded) {
                    drawerStyleExpanded = true;
                    ll_hide_select_drawer_style.setVisibility(View.VISIBLE);
                    iv_select_drawer_style.setImageResource(R.drawable.ic_up);
                    updateDrawerStyleTicks();
                } else {
                    drawerStyleExpanded = false;
                    ll_hide_select_drawer_style.setVisibility(View.GONE);
                    iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                }


                break;
            case R.id.rl_animation:
            case R.id.tv_Animation:

                // All five flags are cleared because this header has no list of its own, and
                // nothing in this case toggles.
                themeExpanded = playerExpanded = languageExpanded = drawerStyleExpanded = dataUpdateExpanded = false;
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                iv_langauge_down.setImageResource(R.drawable.ic_down);
                iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);

                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);

                // falls through: the card opens the animation screen without collapsing the sections
            case R.id.card_animation:
                // Started without finish, so going back from the animation screen returns to this
                // same instance.
                Intent anim = new Intent(this, AnimationActivity.class);
                startActivity(anim);

                break;
            case R.id.iv_back:
                // The dashboard is started and this activity finished, so this screen is not left
                // beneath the dashboard on the back stack.
                Intent i = new Intent(this, NewDashboardActivity.class);
                startActivity(i);
                finish();
                break;

            case R.id.ll_blue_theme:
                // Each theme row saves a lowercase name that updateThemeTicks compares against,
                // and "blue" is also what that method's fallback branch marks. The list is then
                // hidden and its flag cleared before the restart.
                AppPreferences.setAppTheme("blue", context);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                themeExpanded = false;
                // A static field, so the raised flag outlives this activity instance and the
                // restart that follows.
                AppState.settingsChanged = true;
                Toast.makeText(context, "Blue Theme selected", Toast.LENGTH_SHORT).show();
                AppUtils.restartActivity(this);
                break;

            case R.id.ll_Orange_theme:
                AppPreferences.setAppTheme("orange", context);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                themeExpanded = false;
                AppState.settingsChanged = true;
                Toast.makeText(context, "Orange Theme selected", Toast.LENGTH_SHORT).show();
                AppUtils.restartActivity(this);
                break;
            case R.id.ll_purple_theme:
                AppPreferences.setAppTheme("purple", context);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                themeExpanded = false;
                AppState.settingsChanged = true;
                Toast.makeText(context, "Purple Theme selected", Toast.LENGTH_SHORT).show();
                AppUtils.restartActivity(this);
                break;
            case R.id.ll_red_theme:
                AppPreferences.setAppTheme("red", context);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                themeExpanded = false;
                AppState.settingsChanged = true;
                Toast.makeText(context, "Red Theme selected", Toast.LENGTH_SHORT).show();
                AppUtils.restartActivity(this);
                break;
            case R.id.ll_black_theme:
                AppState.settingsChanged = true;
                AppPreferences.setAppTheme("black", context);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                themeExpanded = false;
                Toast.makeText(context, "Black Theme selected", Toast.LENGTH_SHORT).show();
                AppUtils.restartActivity(this);
                break;


            // The language rows save the code "en" or "hi", the values the language header
            // compares. They then apply it through AppUtils.applyLocale before restarting, so the
            // new instance is built after the locale call.
            case R.id.ll_English_language:
                AppState.settingsChanged = true;
                AppUtils.showToast(context, "English Language Selected");
                AppPreferences.setLanguage("en", context);
                AppUtils.applyLocale(context);
                AppUtils.restartActivity(this);
                break;

            case R.id.ll_indian_language:
                AppUtils.showToast(context, "Hindi Language Selected");
                AppPreferences.setLanguage("hi", context);
                AppUtils.applyLocale(context);
                AppState.settingsChanged = true;
                AppUtils.restartActivity(this);
                break;

            // Players are stored as "default", "vlc" or "mx", the strings the player header
            // compares. These picks neither raise AppState.settingsChanged nor restart the
            // activity.
            case R.id.ll_default:
                AppPreferences.setPlayer("default", context);
                hidePlayerOptions();
                AppUtils.showToast(context, "Default Player Selected");
                break;

            case R.id.ll_vlc_player:
                AppPreferences.setPlayer("vlc", context);
                hidePlayerOptions();
                AppUtils.showToast(context, "VLC Player Selected");
                break;

            case R.id.ll_mx_player:
                AppPreferences.setPlayer("mx", context);
                hidePlayerOptions();
                AppUtils.showToast(context, "MX Player Selected");
                break;
            // Drawer style rows store the strings updateDrawerStyleTicks matches and raise
            // AppState.settingsChanged without restarting. The new mark appears the next time the
            // list opens.
            case R.id.ll_concave:
                AppState.settingsChanged = true;
                AppPreferences.setDrawerStyle("arcConcave", context);
                hideDrawerStyleOptions();
                AppUtils.showToast(context, "Concave Style Selected");
                break;
            case R.id.ll_convex:
                AppState.settingsChanged = true;
                AppPreferences.setDrawerStyle("arcConvex", context);
                hideDrawerStyleOptions();
                AppUtils.showToast(context, "Convex Style Selected");
                break;
            case R.id.ll_full_round:
                AppState.settingsChanged = true;
                AppPreferences.setDrawerStyle("full_round", context);
                hideDrawerStyleOptions();
                AppUtils.showToast(context, "Full Rounded Style Selected");
                break;
            case R.id.ll_bottom_round:
                AppState.settingsChanged = true;
                AppPreferences.setDrawerStyle("bottom_round", context);
                hideDrawerStyleOptions();
                AppUtils.showToast(context, "Bottom Rounded Style Selected");
                break;
            case R.id.ll_roundedrect:
                AppState.settingsChanged = true;
                AppPreferences.setDrawerStyle("roundedRect", context);
                hideDrawerStyleOptions();
                AppUtils.showToast(context, "RoundedRect Style Selected");
                break;
            case R.id.ll_wave:
                AppState.settingsChanged = true;
                AppPreferences.setDrawerStyle("wave", context);
                hideDrawerStyleOptions();
                AppUtils.showToast(context, "Wave Style Selected");
                break;
            case R.id.ll_waves_indefinite:
                AppState.settingsChanged = true;
                AppPreferences.setDrawerStyle("waves_indefinite", context);
                hideDrawerStyleOptions();
                AppUtils.showToast(context, "Wave Indefinite Style Selected");
                break;
            // Data-update rows store the integers 0 to 6 in the same order as iv_zero to iv_six.
            // Example: ll_three stores 3, and the next click on the header makes
            // updateDataUpdateTicks tick iv_three. These picks raise no AppState flag.
            case R.id.ll_zero:
                hideDataUpdateOptions();
                AppPreferences.setDataUpdateTime(0, context);
                AppUtils.showToast(context, "Updated Auto Data Loading time Shift");
                break;
            case R.id.ll_one:
                hideDataUpdateOptions();
                AppPreferences.setDataUpdateTime(1, context);
                AppUtils.showToast(context, "Updated Auto Data Loading time Shift");
                break;
            case R.id.ll_two:
                hideDataUpdateOptions();
                AppPreferences.setDataUpdateTime(2, context);
                AppUtils.showToast(context, "Updated Auto Data Loading time Shift");
                break;
            case R.id.ll_three:
                hideDataUpdateOptions();
                AppPreferences.setDataUpdateTime(3, context);
                AppUtils.showToast(context, "Updated Auto Data Loading time Shift");
                break;
            case R.id.ll_four:
                hideDataUpdateOptions();
                AppPreferences.setDataUpdateTime(4, context);
                AppUtils.showToast(context, "Updated Auto Data Loading time Shift");
                break;
            case R.id.ll_five:
                hideDataUpdateOptions();
                AppPreferences.setDataUpdateTime(5, context);
                AppUtils.showToast(context, "Updated Auto Data Loading time Shift");
                break;
            case R.id.ll_six:
                hideDataUpdateOptions();
                AppPreferences.setDataUpdateTime(6, context);
                AppUtils.showToast(context, "Updated Auto Data Loading time Shift");
                break;
        }
    }

    /**
     * Shows which stored data-update index is current by ticking one of the icons for 0 through 6.
     */
    private void updateDataUpdateTicks() {

        int time = AppPreferences.getDataUpdateTime(context);

        // Any other stored value matches no case and leaves the icons for 0 through 5 as they were.
        iv_six.setImageResource(time == 6 ? R.drawable.ic_tick_inside_circle : R.drawable.ic_empty_circle);
        // For 0 to 5, the matching case ticks one icon and empties the other five. For 6, the
        // ternary above has already ticked iv_six, and the case only empties 0 to 5. Example: a
        // stored 2 leaves iv_six empty through the ternary, then case 2 ticks iv_two.
        switch (time){
            case 6:
                iv_zero.setImageResource(R.drawable.ic_empty_circle);
                iv_one.setImageResource(R.drawable.ic_empty_circle);
                iv_two.setImageResource(R.drawable.ic_empty_circle);
                iv_three.setImageResource(R.drawable.ic_empty_circle);
                iv_four.setImageResource(R.drawable.ic_empty_circle);
                iv_five.setImageResource(R.drawable.ic_empty_circle);
                break;
            case 0:
                iv_zero.setImageResource(R.drawable.ic_tick_inside_circle);
                iv_one.setImageResource(R.drawable.ic_empty_circle);
                iv_two.setImageResource(R.drawable.ic_empty_circle);
                iv_three.setImageResource(R.drawable.ic_empty_circle);
                iv_four.setImageResource(R.drawable.ic_empty_circle);
                iv_five.setImageResource(R.drawable.ic_empty_circle);
                break;
            case 1:
                iv_zero.setImageResource(R.drawable.ic_empty_circle);
                iv_one.setImageResource(R.drawable.ic_tick_inside_circle);
                iv_two.setImageResource(R.drawable.ic_empty_circle);
                iv_three.setImageResource(R.drawable.ic_empty_circle);
                iv_four.setImageResource(R.drawable.ic_empty_circle);
                iv_five.setImageResource(R.drawable.ic_empty_circle);
                break;
            case 2:
                iv_zero.setImageResource(R.drawable.ic_empty_circle);
                iv_one.setImageResource(R.drawable.ic_empty_circle);
                iv_two.setImageResource(R.drawable.ic_tick_inside_circle);
                iv_three.setImageResource(R.drawable.ic_empty_circle);
                iv_four.setImageResource(R.drawable.ic_empty_circle);
                iv_five.setImageResource(R.drawable.ic_empty_circle);
                break;
            case 3:
                iv_zero.setImageResource(R.drawable.ic_empty_circle);
                iv_one.setImageResource(R.drawable.ic_empty_circle);
                iv_two.setImageResource(R.drawable.ic_empty_circle);
                iv_three.setImageResource(R.drawable.ic_tick_inside_circle);
                iv_four.setImageResource(R.drawable.ic_empty_circle);
                iv_five.setImageResource(R.drawable.ic_empty_circle);
                break;
            case 4:
                iv_zero.setImageResource(R.drawable.ic_empty_circle);
                iv_one.setImageResource(R.drawable.ic_empty_circle);
                iv_two.setImageResource(R.drawable.ic_empty_circle);
                iv_three.setImageResource(R.drawable.ic_empty_circle);
                iv_four.setImageResource(R.drawable.ic_tick_inside_circle);
                iv_five.setImageResource(R.drawable.ic_empty_circle);
                break;
            case 5:
                iv_zero.setImageResource(R.drawable.ic_empty_circle);
                iv_one.setImageResource(R.drawable.ic_empty_circle);
                iv_two.setImageResource(R.drawable.ic_empty_circle);
                iv_three.setImageResource(R.drawable.ic_empty_circle);
                iv_four.setImageResource(R.drawable.ic_empty_circle);
                iv_five.setImageResource(R.drawable.ic_tick_inside_circle);
                break;
        }
    }


    /**
     * Shows only the tick of the stored theme, comparing without regard to case. "blue" and any
     * unrecognised string both reach the final branch and show the blue tick. Its one caller is
     * the theme header's opening branch.
     */
    public void updateThemeTicks() {
        String theme = AppPreferences.getAppTheme(context);
        if (theme.equalsIgnoreCase("orange")) {

            iv_blue_tick.setVisibility(View.GONE);
            iv_orange_tick.setVisibility(View.VISIBLE);
            iv_purple_tick.setVisibility(View.GONE);
            iv_red_tick.setVisibility(View.GONE);
            iv_black_tick.setVisibility(View.GONE);
        } else if (theme.equalsIgnoreCase("purple")) {

            iv_blue_tick.setVisibility(View.GONE);
            iv_orange_tick.setVisibility(View.GONE);
            iv_purple_tick.setVisibility(View.VISIBLE);
            iv_red_tick.setVisibility(View.GONE);
            iv_black_tick.setVisibility(View.GONE);
        } else if (theme.equalsIgnoreCase("red")) {

            iv_blue_tick.setVisibility(View.GONE);
            iv_orange_tick.setVisibility(View.GONE);
            iv_purple_tick.setVisibility(View.GONE);
            iv_red_tick.setVisibility(View.VISIBLE);
            iv_black_tick.setVisibility(View.GONE);
        } else if (theme.equalsIgnoreCase("black")) {

            iv_blue_tick.setVisibility(View.GONE);
            iv_orange_tick.setVisibility(View.GONE);
            iv_purple_tick.setVisibility(View.GONE);
            iv_red_tick.setVisibility(View.GONE);
            iv_black_tick.setVisibility(View.VISIBLE);
        } else {

            iv_blue_tick.setVisibility(View.VISIBLE);
            iv_orange_tick.setVisibility(View.GONE);
            iv_purple_tick.setVisibility(View.GONE);
            iv_red_tick.setVisibility(View.GONE);
            iv_black_tick.setVisibility(View.GONE);
        }
    }

}
