/*
 * Stand-in for the recyclerview-animators 2.x library (jp.wasabeef.recyclerview), written for this
 * project because no registry serves a build of it for android.support. It holds only what this
 * app calls.
 */
package jp.wasabeef.recyclerview.adapters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Slides each bound item in from the right edge of the screen. */
public class SlideInRightAnimationAdapter extends AnimationAdapter {

    public SlideInRightAnimationAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        super(adapter);
    }

    @Override
    protected Animator[] buildAnimators(View view) {
        float from = view.getRootView().getWidth();
        view.setTranslationX(from);
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationX", from, 0f)};
    }

    @Override
    protected void resetView(View view) {
        view.setTranslationX(0f);
    }
}
