/*
 * Opens the book detail screen for ThreeFragment's topBookId when the top book view is clicked.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.ui.Novel_Detail_Act;

/**
 * Click listener for opening the detail page of the top book.
 *
 */
class ThreeTopBookClickListener implements View.OnClickListener {
    final ThreeFragment fragment;

    ThreeTopBookClickListener(ThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        // Only bid is sent. Unlike ThreeListItemClickListener, this adds no cate_id extra, so the
        // detail screen gets none from this path.
        intent.putExtra("bid", fragment.topBookId);
        fragment.startActivity(intent);
    }
}
