/*
 * Opens Rank_More_Act with a fixed Chinese title, the hotSaleFlag value read from a new AppContext
 * instance, and sex as the string "0". It differs from the finished-books listener only in title
 * and flag.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.ui.Rank_More_Act;

class OneHotRankClickListener implements android.view.View.OnClickListener {
    final OneFragment fragment;
    OneHotRankClickListener(OneFragment onefragment1) {
        fragment = onefragment1;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Rank_More_Act.class);
        intent.putExtra("TITLE", "百万热销");
        intent.putExtra("FLAG", (new AppContext()).hotSaleFlag);
        intent.putExtra("sex", "0");
        fragment.startActivity(intent);
    }
}
