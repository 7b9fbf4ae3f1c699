package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.BookDetail;

/**
 * Row click listener for the ranked books list.
 *
 */
class TwoRankBooksItemClickListener implements AdapterView.OnItemClickListener {
    final TwoFragment fragment;

    TwoRankBooksItemClickListener(TwoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Position indexes bookListAh directly, so the list must keep the row order. Both bid and
     * cate_id are passed on.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        intent.putExtra("bid", ((BookDetail) fragment.bookListAh.get(position)).getBid());
        intent.putExtra("cate_id", ((BookDetail) fragment.bookListAh.get(position)).getCate_id());
        fragment.startActivity(intent);
    }
}
