package com.gallelor.reader.ui;

/**
 * When run, reloads whichever tab currentTab names at that moment, through loadTab.
 */
class ListFragmentRunnable3 implements Runnable {
    final List_Fragment fragment;

    ListFragmentRunnable3(List_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadTab(fragment.currentTab);
    }
}
