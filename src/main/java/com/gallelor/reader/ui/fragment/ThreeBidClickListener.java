package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.BookDetail;

/**
 * Opens the detail page of the fragment's first book.
 *
 */
class ThreeBidClickListener implements View.OnClickListener {
    final ThreeFragment fragment;

    ThreeBidClickListener(ThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        // The bid comes from firstBookId, but the category comes from the first entry of xkBooks,
        // so xkBooks must not be empty.
        intent.putExtra("bid", fragment.firstBookId);
        intent.putExtra("cate_id", ((BookDetail) fragment.xkBooks.get(0)).getCate_id());
        fragment.startActivity(intent);
    }
}
