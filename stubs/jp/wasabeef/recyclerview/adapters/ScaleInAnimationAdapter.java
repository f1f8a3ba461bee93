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

/** Grows each bound item from half size to full size. */
public class ScaleInAnimationAdapter extends AnimationAdapter {

    private static final float FROM = 0.5f;

    public ScaleInAnimationAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        super(adapter);
    }

    @Override
    protected Animator[] buildAnimators(View view) {
        view.setScaleX(FROM);
        view.setScaleY(FROM);
        return new Animator[]{ObjectAnimator.ofFloat(view, "scaleX", FROM, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", FROM, 1f)};
    }

    @Override
    protected void resetView(View view) {
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
