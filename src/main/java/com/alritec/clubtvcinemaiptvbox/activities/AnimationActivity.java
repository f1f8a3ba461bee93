/*
 * Lets the user pick one of three slide-in list animations, which is stored by name through
 * AppPreferences. Each of the three option labels is a click target. A click stores its adapter
 * name, shows a toast, raises the shared AppState.settingsChanged flag and then calls
 * updateAnimationViews, which reads the stored name back and shows only the matching marker image.
 * The same refresh runs at the end of onCreate, so the marker shows the saved choice on entry.
 * Each label also gets a FocusAnimationListener that widens it while it has focus.
 */
package com.alritec.clubtvcinemaiptvbox.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alritec.clubtvcinemaiptvbox.R;
import com.alritec.clubtvcinemaiptvbox.database.AppPreferences;
import com.alritec.clubtvcinemaiptvbox.utils.AppState;
import com.alritec.clubtvcinemaiptvbox.utils.AppUtils;

public class AnimationActivity extends AppCompatActivity {
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.iv_slide_in_bottom) ImageView iv_slide_in_bottom;
    @BindView(R.id.iv_slide_in_left) ImageView iv_slide_in_left;
    @BindView(R.id.iv_slide_in_right) ImageView iv_slide_in_right;
   @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_SlideInBottomAnimation)
    TextView tv_SlideInBottomAnimation;
    @BindView(R.id.tv_SlideInRightAnimator) TextView tv_SlideInRightAnimator;
    @BindView(R.id.tv_SlideInLeftAnimator) TextView tv_SlideInLeftAnimator;
    /**
     * Holds this activity. It is set in onCreate and used for preference access and toasts.
     */
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_animation);
        ButterKnife.bind(this);
        context=this;
        tv_title.setText("Animation");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each label gets its own listener instance, because the listener animates the view given
        // to its constructor, not the view passed to onFocusChange.
        tv_SlideInBottomAnimation.setOnFocusChangeListener(new FocusAnimationListener(tv_SlideInBottomAnimation));
        tv_SlideInRightAnimator.setOnFocusChangeListener(new FocusAnimationListener(tv_SlideInRightAnimator));
        tv_SlideInLeftAnimator.setOnFocusChangeListener(new FocusAnimationListener(tv_SlideInLeftAnimator));
        updateAnimationViews();
    }

    /**
     * Reached through the click listeners that AnimationActivity_ViewBinding installs for these
     * three ids. The names written here must match the ones updateAnimationViews compares against,
     * or the choice falls through to the bottom marker.
     */
    @OnClick({ R.id.tv_SlideInBottomAnimation, R.id.tv_SlideInLeftAnimator, R.id.tv_SlideInRightAnimator})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.tv_SlideInBottomAnimation:
                AppPreferences.setAnimationType("SlideInBottomAnimationAdapter",context);
                AppUtils.showToast(context,"Selected SlideInBottomAnimation");
                AppState.settingsChanged=true;
                updateAnimationViews();
                break;
            case R.id.tv_SlideInLeftAnimator:
               AppPreferences.setAnimationType("SlideInLeftAnimatorAdapter",context);
                AppUtils.showToast(context,"Selected SlideInLeftAnimator");
                AppState.settingsChanged=true;
                updateAnimationViews();
                break;
            case R.id.tv_SlideInRightAnimator:
                AppPreferences.setAnimationType("SlideInRightAnimatorAdapter",context);
                AppUtils.showToast(context,"Selected SlideInRightAnimator");
                AppState.settingsChanged=true;
                updateAnimationViews();
                break;
        }
    }
    /**
     * Exactly one of the three markers is visible after each call. The stored name is compared
     * ignoring case. For example, "SlideInRightAnimatorAdapter" shows only iv_slide_in_right. Any
     * name that matches neither of the first two tests ends in the final branch and shows
     * iv_slide_in_bottom. INVISIBLE hides the other two markers but keeps their space in the
     * layout.
     */
    private void updateAnimationViews() {
        String selectedAdapter = AppPreferences.getAnimationType(context);
        if (selectedAdapter.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
            iv_slide_in_bottom.setVisibility(View.INVISIBLE);
            iv_slide_in_left.setVisibility(View.VISIBLE);
            iv_slide_in_right.setVisibility(View.INVISIBLE);
        } else if (selectedAdapter.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
            iv_slide_in_bottom.setVisibility(View.INVISIBLE);
            iv_slide_in_left.setVisibility(View.INVISIBLE);
            iv_slide_in_right.setVisibility(View.VISIBLE);
        } else {
            // Default to Slide In Bottom Animator if the selected adapter is not found
            iv_slide_in_bottom.setVisibility(View.VISIBLE);
            iv_slide_in_left.setVisibility(View.INVISIBLE);
            iv_slide_in_right.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Static, so it holds no reference to the activity, only to the single view it animates. Each
     * animation runs for 150 ms from the property's current value to the given target.
     */
    private static class FocusAnimationListener implements View.OnFocusChangeListener {
        private final View view;
        public FocusAnimationListener(View view) {
            this.view = view;
        }
        private void animateScaleX(float scaleX) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX", scaleX);
            animator.setDuration(150); // duration of the animation in milliseconds
            animator.start();
        }
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                animator.setDuration(150); // duration of the animation in milliseconds
                animator.start();
            }
        }
        private void animateScaleY(float scaleY) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleY", scaleY);
            animator.setDuration(150); // duration of the animation in milliseconds
            animator.start();
        }
        @SuppressLint("ResourceType")
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On gaining focus only the width grows, to 106 percent. On losing focus both scaleX
            // and scaleY are set back to 1.00.
            if (hasFocus) {
                animateScaleX(1.06f);
            } else {
                animateScaleX(1.00f);
                animateScaleY(1.00f);
                animateAlpha(hasFocus);

            }
        }
    }
}
