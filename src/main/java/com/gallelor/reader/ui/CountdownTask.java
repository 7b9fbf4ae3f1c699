/*
 * On each timer tick, posts a CountdownTickRunnable to the registration activity's UI thread,
 * because a java.util.Timer runs its tasks on its own thread.
 */
package com.gallelor.reader.ui;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final SendCodeCallback callback;

    CountdownTask(SendCodeCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new CountdownTickRunnable(this));
    }
}
