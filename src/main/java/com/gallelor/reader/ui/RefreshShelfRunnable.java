/*
 * Reloads the shelf of the activity held by the owning SetTopCallback when run.
 */
package com.gallelor.reader.ui;

class RefreshShelfRunnable
implements Runnable {
    final SetTopCallback owner;

    RefreshShelfRunnable(SetTopCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.loadBooks();
    }
}
