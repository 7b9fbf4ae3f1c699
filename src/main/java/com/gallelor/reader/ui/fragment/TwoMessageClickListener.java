/*
 * Opens the book detail screen for the headline currently shown in the ticker. The entry is picked
 * from bookCache by scrollIndex modulo the cache size.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.MessageInfo2;

/**
 * Click listener for headline ticker entries.
 *
 */
class TwoMessageClickListener implements View.OnClickListener {
    final TwoFragment fragment;

    TwoMessageClickListener(TwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Returning on an empty cache keeps the modulo below from dividing by zero.
        if (fragment.bookCache.size() == 0) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        // For example, scrollIndex 7 with 3 cached entries selects entry 1.
        intent.putExtra("bid", ((MessageInfo2) fragment.bookCache.get(fragment.scrollIndex % fragment.bookCache.size())).getBid());
        // cate_id is always sent as an empty string from this path.
        intent.putExtra("cate_id", "");
        fragment.startActivity(intent);
    }
}
