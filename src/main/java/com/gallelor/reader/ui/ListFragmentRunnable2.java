package com.gallelor.reader.ui;

/**
 * Calls loadTab for the tab in currentTab at the moment run executes, not at posting time.
 */
class ListFragmentRunnable2 implements Runnable {
    final List_Fragment fragment;

    ListFragmentRunnable2(List_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadTab(fragment.currentTab);
    }
}
