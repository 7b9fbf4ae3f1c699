/*
 * Opens Rank_More_Act with a fixed Chinese title, the finishedFlag value read from a new
 * AppContext instance, and sex as the string "0". The receiver must read sex as a String extra.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.ui.Rank_More_Act;

class OneFinishedClickListener implements android.view.View.OnClickListener {
final OneFragment fragment;

    OneFinishedClickListener(OneFragment onefragment1) {
        fragment = onefragment1;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Rank_More_Act.class);
        intent.putExtra("TITLE", "完结精品");
        intent.putExtra("FLAG", (new AppContext()).finishedFlag);
        intent.putExtra("sex", "0");
        fragment.startActivity(intent);
    }
}
