/*
 * Stand-in for the recyclerview-animators 2.x library (jp.wasabeef.recyclerview), written for this
 * project because no registry serves a build of it for android.support. It holds only what this
 * app calls.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

/**
 * Item animator: added items slide up from one item height below their place while fading in.
 * A holder that implements AnimateViewHolder runs its own add and remove animation instead.
 * Moves, changes and other removes are those of DefaultItemAnimator.
 */
public class SlideInUpAnimator extends DefaultItemAnimator {

    private Interpolator interpolator = new LinearInterpolator();
    private final Map<RecyclerView.ViewHolder, Finisher> running = new HashMap<>();

    public SlideInUpAnimator() {
    }

    public SlideInUpAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        endAnimation(holder);
        ViewPropertyAnimatorListener listener = new Finisher(holder, true);
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).preAnimateAddImpl(holder);
            ((AnimateViewHolder) holder).animateAddImpl(holder, listener);
        } else {
            view.setTranslationY(view.getHeight());
            view.setAlpha(0f);
            ViewCompat.animate(view).translationY(0f).alpha(1f).setDuration(getAddDuration())
                    .setInterpolator(interpolator).setListener(listener).start();
        }
        return false;
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AnimateViewHolder)) {
            return super.animateRemove(holder);
        }
        endAnimation(holder);
        ((AnimateViewHolder) holder).preAnimateRemoveImpl(holder);
        ((AnimateViewHolder) holder).animateRemoveImpl(holder, new Finisher(holder, false));
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        super.endAnimation(item);
        Finisher finisher = running.get(item);
        if (finisher != null) {
            finisher.onAnimationEnd(item.itemView);
        }
    }

    @Override
    public void endAnimations() {
        super.endAnimations();
        for (Finisher finisher : new ArrayList<>(running.values())) {
            finisher.onAnimationEnd(finisher.holder.itemView);
        }
    }

    @Override
    public boolean isRunning() {
        return super.isRunning() || !running.isEmpty();
    }

    /** Reports the start and end of one add or remove, and leaves the view as a normal row. */
    private class Finisher implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;
        private final boolean add;
        private boolean done;

        Finisher(RecyclerView.ViewHolder holder, boolean add) {
            this.holder = holder;
            this.add = add;
            running.put(holder, this);
        }

        @Override
        public void onAnimationStart(View view) {
            if (add) {
                dispatchAddStarting(holder);
            } else {
                dispatchRemoveStarting(holder);
            }
        }

        @Override
        public void onAnimationEnd(View view) {
            if (done) {
                return;
            }
            done = true;
            running.remove(holder);
            ViewCompat.animate(view).setListener(null);
            ViewCompat.animate(view).cancel();
            view.setTranslationY(0f);
            view.setAlpha(1f);
            if (add) {
                dispatchAddFinished(holder);
            } else {
                dispatchRemoveFinished(holder);
            }
            if (!isRunning()) {
                dispatchAnimationsFinished();
            }
        }

        @Override
        public void onAnimationCancel(View view) {
            onAnimationEnd(view);
        }
    }
}
