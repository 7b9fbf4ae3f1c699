/*
 * A Runnable that hides the praise animation label on the detail activity, which it reaches
 * through the PraiseResultCallback that scheduled it.
 */
package com.gallelor.reader.ui;

import android.view.View;

class HideViewTask implements Runnable {
    final PraiseResultCallback owner;

    HideViewTask(PraiseResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.praiseAnimTv.setVisibility(View.GONE);
    }
}
