/*
 * Opens Rank_More_Act with a fixed title string, the bestSellingRankFlag value read from a new
 * AppContext instance, and sex set to "0".
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.ui.Rank_More_Act;

/**
 * Click listener opening the best-selling ranking list.
 *
 */
class TwoRankFirstClickListener implements View.OnClickListener {
    final TwoFragment fragment;

    TwoRankFirstClickListener(TwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Rank_More_Act.class);
        intent.putExtra("TITLE", "百万热销");
        // The flag is taken from an AppContext created on the spot, not from an instance passed
        // in.
        intent.putExtra("FLAG", new AppContext().bestSellingRankFlag);
        // sex is passed as the string "0", not as a number, so the receiving screen must read it
        // as a String extra.
        intent.putExtra("sex", "0");
        fragment.startActivity(intent);
    }
}
