/*
 * A Runnable that hides the detail screen's applause text; GiftSendCallback posts it with a delay
 * after a successful send.
 */
package com.gallelor.reader.ui;

import android.view.View;

class HideAnimationTask implements Runnable {
    final GiftSendCallback owner;

    HideAnimationTask(GiftSendCallback giftSendCallback) {
        owner = giftSendCallback;
    }

    @Override
    public void run() {
        owner.activity.animationText.setVisibility(View.GONE);
    }
}
