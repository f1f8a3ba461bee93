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

/** Fades each bound item in from transparent. */
public class AlphaInAnimationAdapter extends AnimationAdapter {

    public AlphaInAnimationAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        super(adapter);
    }

    @Override
    protected Animator[] buildAnimators(View view) {
        view.setAlpha(0f);
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
    }

    @Override
    protected void resetView(View view) {
        view.setAlpha(1f);
    }
}
