/*
 * Runnable that marks speech as started on the activity and sends the widget play message, the
 * same steps SpeechInitListener runs after a successful init.
 */
package com.gallelor.reader.ui;

class DelayedLoadTask implements Runnable {
    final NovelPager_Act activity;

    DelayedLoadTask(NovelPager_Act activity2) {
        this.activity = activity2;
    }

    public void run() {
        this.activity.isSoundStarted = true;
        this.activity.sendWidgetPlayMessage();
    }
}
