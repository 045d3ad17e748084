/*
 * Runs short property animations on views: alpha fades, a vertical slide, and a slide-in that also
 * fades and scales. animateAlpha and animateTranslationY share one view tag, R.id.tag_anim, which
 * holds the animator running on that view and is cleared when it ends or is cancelled.
 * animateAlpha cancels whatever the tag holds before starting, while animateTranslationY and
 * slideInWithScale give up if the tag holds a running animator. Every animation uses a
 * fast-out-linear-in interpolator.
 */
package com.gm88.v2.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.lanlara.game.R;

public class ViewAnimUtils {

    public static void animateAlpha(final View view, float start, float end, int duration, long delay) {
        if (view == null) return;

        // The tag is cast, so it must hold an ObjectAnimator or null. A running animation found
        // here, which can be a translation started by animateTranslationY, is cancelled so the new
        // fade takes over.
        ObjectAnimator oldAnimator = (ObjectAnimator) view.getTag(R.id.tag_anim);
        if (oldAnimator != null && oldAnimator.isRunning()) {
            oldAnimator.cancel();
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new FastOutLinearInInterpolator() );
        // Storing the animator lets a later call find and cancel it, and lets animateTranslationY
        // skip while it runs.
        view.setTag(R.id.tag_anim, animator);
        animator.setStartDelay(delay);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Clearing the tag on both end and cancel keeps a finished animator from blocking
                // later calls.
                view.setTag(R.id.tag_anim, null) ;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                view.setTag(R.id.tag_anim, null);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    public static void fadeOut(View view) {
        if (view == null) return;

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // GONE is set on cancel as well as on end, so an interrupted fade still leaves the
                // view hidden.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setInterpolator(new FastOutLinearInInterpolator() );
        animator.start();
    }

    public static void fadeIn(View view) {
        if (view == null) return;
        // The view is made visible first so the fade from 0 to 1 can be seen; alpha starts at 0
        // whatever it was before.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(300);
        animator.setInterpolator(new FastOutLinearInInterpolator() );
        animator.start();
    }

    public static void slideInWithScale(View view, float start, float end, int duration, long delay) {
        if (view == null) return;
        // Skips when the view already sits at the target offset; the comparison is exact float
        // equality.
        if (view.getTranslationY() == end) return;

        AnimatorSet animatorSet = new AnimatorSet();

        // A running tagged animation blocks the slide. This animator set is never stored in the
        // tag, so it does not block other calls.
        ObjectAnimator oldAnimator = (ObjectAnimator) view.getTag(R.id.tag_anim);
        if (oldAnimator != null && oldAnimator.isRunning()) {
            return;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, end);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        // Scale and alpha grow from half size and transparent to full, together with the slide,
        // over the same duration and delay.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f);

        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new FastOutLinearInInterpolator() );
        animatorSet.setStartDelay(delay);

        animatorSet.playTogether(
                animator,
                alpha,
                scaleX,
                scaleY
                );

        animatorSet.start();
    }


    public static void animateTranslationY(final View view, float start, float end, int duration, long delay) {
        if (view == null) return;
        if (view.getTranslationY() == end) return;


        ObjectAnimator oldAnimator = (ObjectAnimator) view.getTag(R.id.tag_anim);
        // Unlike animateAlpha, a running tagged animation wins here and the new request is
        // dropped.
        if (oldAnimator != null && oldAnimator.isRunning()) {
            return;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new FastOutLinearInInterpolator() );
        view.setTag(R.id.tag_anim, animator);
        animator.setStartDelay(delay);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setTag(R.id.tag_anim, null) ;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                view.setTag(R.id.tag_anim, null);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }
}
