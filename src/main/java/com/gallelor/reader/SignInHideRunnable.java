/*
 * Hides the reward text by setting animationText to GONE, reaching the activity through the
 * posting callback's activity field.
 */
package com.gallelor.reader;

import android.view.View;

class SignInHideRunnable implements Runnable {
    final SignInClaimStatusCallback callback;

    SignInHideRunnable(SignInClaimStatusCallback signinclaimstatuscallback) {
        callback = signinclaimstatuscallback;
    }

    @Override
    public void run() {
        callback.activity.animationText.setVisibility(View.GONE);
    }
}
