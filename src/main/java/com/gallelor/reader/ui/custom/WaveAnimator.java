/*
 * Drives one WaveView's shift from 0 to 1 every second through a ValueAnimator; start replaces any
 * running animator, and cancel stops it.
 */
package com.gallelor.reader.ui.custom;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Keeps a WaveView's waves moving: one wave length a second, repeated until cancel().
 */
public class WaveAnimator {

    private final WaveView waveView;
    private ValueAnimator animator;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
    }

    public void start() {
        // Cancelling first means only one animator ever writes the shift.
        cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        // Each repeat jumps from 1 back to 0, the same phase of the sine, so the waves run on
        // without a jump.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveView.setWaveShiftRatio((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
