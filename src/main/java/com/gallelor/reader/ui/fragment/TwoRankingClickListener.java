/*
 * Opens NewpaihangActivity from TwoFragment on click, using an intent with no extras.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.NewpaihangActivity;

/**
 * Click listener opening the ranking page.
 *
 */
class TwoRankingClickListener implements View.OnClickListener {
    final TwoFragment fragment;

    TwoRankingClickListener(TwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // setClass returns the same Intent, so it can be passed straight to startActivity.
        fragment.startActivity(new Intent().setClass(fragment.getActivity(), NewpaihangActivity.class));
    }
}
