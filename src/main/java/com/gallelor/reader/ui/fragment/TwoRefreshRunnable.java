package com.gallelor.reader.ui.fragment;

/**
 * Runnable that calls initViews and refreshAll on the fragment.
 *
 */
class TwoRefreshRunnable implements Runnable {
    final TwoFragment fragment;

    TwoRefreshRunnable(TwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Views are initialised before refreshAll runs; keep this order.
        fragment.initViews();
        fragment.refreshAll();
    }
}
