package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.BookDetail;

/**
 * Row click listener for the recommended books list.
 *
 */
class TwoRecommendItemClickListener implements AdapterView.OnItemClickListener {
    final TwoFragment fragment;

    TwoRecommendItemClickListener(TwoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Position indexes bookListW directly. Only the book's bid is passed to the detail
     * screen, with no cate_id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        intent.putExtra("bid", ((BookDetail) fragment.bookListW.get(position)).getBid());
        fragment.startActivity(intent);
    }
}
