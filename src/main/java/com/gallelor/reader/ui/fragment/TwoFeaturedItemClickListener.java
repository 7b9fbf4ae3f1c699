package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.BookDetail;

/**
 * Row click listener for the featured books list.
 *
 */
class TwoFeaturedItemClickListener implements AdapterView.OnItemClickListener {
    final TwoFragment fragment;

    TwoFeaturedItemClickListener(TwoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Position indexes bookListX directly. Only the book's bid is passed to the detail screen,
     * with no cate_id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        intent.putExtra("bid", ((BookDetail) fragment.bookListX.get(position)).getBid());
        fragment.startActivity(intent);
    }
}
